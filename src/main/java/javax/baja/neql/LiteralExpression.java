/*
 * Wraps one data value that evaluates to the same one-element list for any entity and context, and
 * writes it back as NEQL text.
 */
package javax.baja.neql;

import java.util.Collection;
import java.util.Collections;

import javax.baja.data.BIDataValue;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.tag.Entity;

/**
 * Expression for a literal value.
 */
public class LiteralExpression extends Expression
{
  public LiteralExpression(BIDataValue value)
  {
    this.value = value;
  }

  // node type id of a literal expression
  public int getNodeType() { return 5; }

  public Collection<BIDataValue> evaluate(Entity e, Context cx)
  {
    return Collections.singletonList(value);
  }

  public String toNeql()
  {
    if (value instanceof BString)
    {
      // Backslashes are doubled before quotes are escaped, so a"b prints as "a\"b" and the
      // tokenizer's string rule reads it back unchanged.
      return '"' + ((BString) value).getString().replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }
    return value.toString();
  }

  private final BIDataValue value;
}
