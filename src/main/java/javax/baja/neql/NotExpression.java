package javax.baja.neql;

import java.util.Collection;

import javax.baja.sys.BBoolean;
import javax.baja.sys.Context;
import javax.baja.tag.Entity;

/**
 * Expression for testing an expression for false.
 */
public class NotExpression extends Expression {

  public NotExpression(Expression expr)
  {
    this.expr = expr;
  }

  // node type id of a not expression
  public int getNodeType() { return 15; }

  /**
   * The expression being tested.
   */
  public Expression getExpression() { return expr; }

  public String toNeql() { return "not " + operand(expr); }

  /**
   * Evaluate the expression for the specified entity.
   */
  public Collection<BBoolean> evaluate(Entity e, Context cx)
  {
    Collection<?> r = expr.evaluate(e, cx);
    for(Object o: r)
    {
      if (o instanceof BBoolean)
      {
        BBoolean b = (BBoolean)o;
        if (b.getBoolean()) return SINGLE_FALSE;
      }
      else
        return SINGLE_FALSE;

    } 
    return SINGLE_TRUE;
  }
  
  protected boolean evalBoolean(Entity e, Context cx)
  {
    return !expr.evalBoolean(e, cx);
  }

  private final Expression expr;
}
