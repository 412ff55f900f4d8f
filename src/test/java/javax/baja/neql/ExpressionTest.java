/*
 * Evaluates parsed expressions against a small graph of components: tags, comparisons, like, not,
 * and/or short-circuiting, relation traversal with read permission, and context facets. It also
 * prints a Select tree through AstOut. JUnit makes a new instance for each test, so setUp builds
 * fresh components and a permission change in one test does not leak into another.
 */
package javax.baja.neql;

import static org.junit.Assert.*;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;

import javax.baja.security.BPermissions;
import javax.baja.sys.*;
import javax.baja.tag.Id;

import org.junit.Before;
import org.junit.Test;

import com.tridium.neql.AstOut;
import com.tridium.neql.ExprParser;
import com.tridium.neql.NeqlTokenizer;
import com.tridium.neql.NeqlUtil;

public class ExpressionTest
{
  private final BComponent site = new BComponent(), equip = new BComponent(), point = new BComponent();

  /**
   * Links point -n:equipRef-> equip -hs:siteRef-> site. Only site has hs:geoCity.
   */
  @Before
  public void setUp()
  {
    site.tags().set(Id.newId("hs", "geoCity"), BString.make("Richmond"));
    equip.relations().add(Id.newId("hs", "siteRef"), site);
    point.tags().set(Id.newId("n", "point"), BMarker.MARKER);
    point.tags().set(Id.newId("hs", "point"), BMarker.MARKER);
    point.tags().set(Id.newId("hs", "area"), BInteger.make(150));
    point.relations().add(Id.newId("n", "equipRef"), equip);
  }

  @Test
  public void printsTree()
  {
    StringWriter s = new StringWriter();
    AstOut out = new AstOut(new PrintWriter(s));
    // "not {minArea} = 1" parses as (not {minArea}) = 1, because not binds tighter than =.
    out.write(new Select(new Projection(parse("hs:geoCity")), parse("n:equipRef->hs:siteRef and not {minArea} = 1")));
    out.flush();
    // AstOut indents three spaces per level and prints an EvalOnExpression's expression before its
    // target. The empty last element gives the trailing line separator.
    assertEquals(String.join(System.lineSeparator(),
      "Select: select hs:geoCity where n:equipRef->hs:siteRef and (not {minArea} = 1)",
      "   Projection: hs:geoCity",
      "      GetTagExpression: hs:geoCity",
      "   AndExpression: n:equipRef->hs:siteRef and (not {minArea} = 1)",
      "      EvalOnExpression: n:equipRef->hs:siteRef",
      "         GetTagExpression: hs:siteRef",
      "         TraverseOutExpression: n:equipRef->",
      "            GetRelationExpression: n:equipRef",
      "      EqualExpression: not {minArea} = 1",
      "         NotExpression: not {minArea}",
      "            ContextExpression: {minArea}",
      "               GetTagExpression: minArea",
      "         LiteralExpression: 1", ""), s.toString());
  }

  @Test
  public void evaluatesTagsAndOperators()
  {
    assertEquals(Expression.SINGLE_TRUE, parse("n:point and hs:area > 100").evaluate(point, null));
    assertEquals(BInteger.make(150), parse("hs:area").evaluate(point, null).iterator().next());
    // 150 equals 150.0, because numbers compare across types.
    assertTrue(eval("hs:area = 150.0 and hs:area != 1 and hs:area <= 150 and hs:area >= 150 and hs:area < 151", point, null));
    assertTrue(eval("not hs:equip and !(hs:area < 100 or false)", point, null));
    // The integer 150 is matched through its encoding "150". The pattern must match the whole
    // text.
    assertTrue(eval("hs:area like '1[0-9]+' and 'abc' like 'a.c'", point, null));
    // This context fails the test if any facet is read. That proves or stops at a true left side
    // and and stops at a false one.
    Context unasked = name -> { throw new AssertionError(name); };
    assertTrue(eval("n:point or {minArea}", point, unasked));
    assertFalse(eval("hs:equip and {minArea}", point, unasked));
  }

  @Test
  public void missingTagBadPatternAndNoOrderAreFalse()
  {
    // A missing tag yields nothing, so no pair exists and both = and != are false.
    assertFalse(eval("hs:nothing = 1", point, null));
    assertFalse(eval("hs:nothing != 1", point, null));
    assertFalse(eval("hs:area like '[1'", point, null));
    // 150 and 'abc' have no order, so the comparison is false rather than an error.
    assertFalse(eval("hs:area > 'abc'", point, null));
  }

  @Test
  public void traversesRelations()
  {
    assertTrue(eval("n:equipRef->hs:siteRef->hs:geoCity = 'Richmond'", point, null));
    // The relation is walked back inbound, from site to equip to point.
    assertTrue(eval("hs:siteRef<-n:equipRef<-n:point", site, null));
    // equip's hs:siteRef is outbound, so the inbound walk finds nothing.
    assertFalse(eval("hs:siteRef<-", equip, null));
    // Once equip is unreadable, its endpoint is skipped, and both the chain and the bare traversal
    // become empty.
    equip.setPermissions(BPermissions.make(false));
    assertFalse(eval("n:equipRef->hs:siteRef->hs:geoCity = 'Richmond'", point, null));
    assertFalse(eval("n:equipRef->", point, null));
  }

  @Test
  public void readsContext()
  {
    Context cx = name -> name.equals("namespace") ? BString.make("hs") : name.equals("minArea") ? BInteger.make(100) : null;
    assertTrue(eval("hs:area > {minArea} and point", point, cx));
    assertFalse(eval("hs:area > {maxArea}", point, cx));
    // A null context gives {minArea} no value, so nothing compares.
    assertFalse(eval("hs:area > {minArea}", point, null));
    assertFalse(eval("point", point, null));
  }

  private static Expression parse(String text)
  {
    return new ExprParser().parse(new NeqlTokenizer(text));
  }

  private static boolean eval(String text, BComponent c, Context cx)
  {
    // Reduces the result to one boolean in the same way as Expression.evalBoolean, by comparing
    // identity with SINGLE_TRUE.
    return NeqlUtil.searchForSingleLogicalBoolean(new ArrayList<>(parse(text).evaluate(c, cx))) == Expression.SINGLE_TRUE;
  }
}
