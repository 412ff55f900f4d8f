package javax.baja.neql;

import java.util.Collection;
import java.util.Collections;

import javax.baja.data.BIDataValue;
import javax.baja.sys.Context;
import javax.baja.tag.Entity;

import com.tridium.neql.NeqlUtil;

/**
 * Expression for the value of an entity's tag, such as n:point; a tag
 * without a namespace takes the context's namespace.
 */
public class GetTagExpression extends Expression
{
  public GetTagExpression(String namespace, String name)
  {
    this.namespace = namespace;
    this.name = name;
  }

  // node type id of a get tag expression
  public int getNodeType() { return 3; }

  /**
   * The tag's name, without its namespace.
   */
  public String getName() { return name; }

  /**
   * The tag's value, or nothing when the entity has no such tag.
   */
  public Collection<BIDataValue> evaluate(Entity e, Context cx)
  {
    return e.tags().get(NeqlUtil.getExpressionId(name, namespace, cx))
      .map(Collections::singletonList).orElse(Collections.emptyList());
  }

  public String toNeql()
  {
    return namespace.isEmpty() ? name : namespace + ':' + name;
  }

  private final String namespace;
  private final String name;
}
