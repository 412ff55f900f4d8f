package javax.baja.neql;

import java.io.IOException;
import java.util.Collection;
import java.util.regex.PatternSyntaxException;

import javax.baja.data.BIDataValue;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.tag.Entity;

/**
 * Expression for testing that the text of a value of the left side fully
 * matches a Java regular expression of the right; a bad pattern never matches.
 */
public class LikeExpression extends BinaryExpression
{
  public LikeExpression(Expression left, Expression right)
  {
    super(left, right, "like");
  }

  // node type id of a like expression
  public int getNodeType() { return 20; }

  public Collection<BBoolean> evaluate(Entity e, Context cx)
  {
    return anyPair(e, cx, (l, r) -> {
      try
      {
        return text(l).matches(text(r));
      }
      catch (IOException | PatternSyntaxException ex)
      {
        return false;
      }
    });
  }

  /**
   * A string's own text, else the value's encoding.
   */
  private static String text(BIDataValue value) throws IOException
  {
    return value instanceof BString ? ((BString) value).getString() : value.encodeToString();
  }
}
