/*
 * Checks that ExprParser, reading tokens from NeqlTokenizer, builds an expression tree whose
 * toNeql text shows how operators group. It also checks which number type a literal gets and that
 * bad text throws an exception whose message carries the index of the fault. The parse and value
 * helpers are shared by all three tests.
 */
package com.tridium.neql;

import static org.junit.Assert.*;

import javax.baja.neql.AndExpression;
import javax.baja.neql.EvalOnExpression;
import javax.baja.neql.Expression;
import javax.baja.neql.TraverseInExpression;
import javax.baja.neql.TraverseOutExpression;
import javax.baja.sys.BDouble;
import javax.baja.sys.BInteger;
import javax.baja.sys.BLong;

import org.junit.Test;

public class ExprParserTest
{
  @Test
  public void parsesTextIntoTree()
  {
    // The Java escape 'it\\'s' is the NEQL text 'it\'s'. The tree prints it as "it's" in double
    // quotes, and prints ! as not.
    Expression e = parse("n:point and !(hs:area >= 100 or x < 5000000000) and s like 'it\\'s' and {minArea} <= -1.5 and true != \"a\"");
    assertTrue(e instanceof AndExpression);
    // A chain of and groups from the left, so a and b and c prints as ((a and b) and c). Every
    // binary operand is wrapped in parentheses.
    assertEquals("(((n:point and not ((hs:area >= 100) or (x < 5000000000))) and (s like \"it's\")) and ({minArea} <= -1.5)) and (true != \"a\")", e.toNeql());
    // For this chain, the test expects the top node to be an EvalOnExpression whose target is a
    // TraverseOutExpression.
    EvalOnExpression chain = (EvalOnExpression) parse("n:equipRef->hs:siteRef->hs:geoCity");
    assertTrue(chain.getTarget() instanceof TraverseOutExpression);
    assertTrue(parse("n:child->") instanceof TraverseOutExpression);
    assertTrue(((EvalOnExpression) parse("hs:siteRef<-hs:equip")).getTarget() instanceof TraverseInExpression);
  }

  @Test
  public void parsesNumbers()
  {
    assertEquals(BInteger.make(-3), value("-3"));
    // 5000000000 is too big for an int, so it becomes a BLong. 1e20 is too big for a long, so it
    // becomes a BDouble.
    assertEquals(BLong.make(5000000000L), value("5000000000"));
    assertEquals(BDouble.make(1e20), value("100000000000000000000"));
    assertEquals(BDouble.make(1.5), value("1.5"));
    assertEquals(BDouble.make(0.5), value(".5"));
    assertEquals(BDouble.make(-0.5), value("-.5"));
  }

  @Test
  public void badTextThrowsNamingWhere()
  {
    // The ")" is at index 12 of "n:point and )".
    assertError(UnexpectedSymbolException.class, "n:point and )", "index 12");
    // The text is 12 characters long, so the unclosed string is reported at its end.
    assertError(UnexpectedSymbolException.class, "name = 'open", "index 12");
    assertError(UnexpectedSymbolException.class, "a # b", "index 2");
    assertError(UnexpectedTokenTypeException.class, "n: and b", "index 2");
  }

  private static Expression parse(String text)
  {
    return new ExprParser().parse(new NeqlTokenizer(text));
  }

  private static Object value(String text)
  {
    // A null entity and a null context are only safe here because a literal reads neither.
    return parse(text).evaluate(null, null).iterator().next();
  }

  private static void assertError(Class<? extends RuntimeException> type, String text, String where)
  {
    RuntimeException e = assertThrows(type, () -> parse(text));
    assertTrue(e.getMessage(), e.getMessage().contains(where));
  }
}
