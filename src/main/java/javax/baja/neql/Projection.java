package javax.baja.neql;

import java.util.Arrays;
import java.util.stream.Collectors;

/**
 * Projection is the list of expressions a select reads.
 */
public class Projection extends AstNode
{
  public Projection(Expression... elements)
  {
    this.elements = elements;
  }

  // node type id of a projection
  public int getNodeType() { return 2; }

  public int getElementCount() { return elements.length; }

  public Expression getElement(int i) { return elements[i]; }

  public String toNeql()
  {
    return Arrays.stream(elements).map(Expression::toNeql).collect(Collectors.joining(", "));
  }

  private final Expression[] elements;
}
