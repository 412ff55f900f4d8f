/*
 * Parses a NEQL query from the first argument or a built-in default and writes its syntax tree to
 * standard output. It then builds a small graph of components and prints the name of each one the
 * query matches. The components sit in a static map that component() fills, and the map's
 * insertion order sets the output order.
 */
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.baja.neql.Expression;
import javax.baja.security.BPermissions;
import javax.baja.sys.BComponent;
import javax.baja.sys.BInteger;
import javax.baja.sys.BMarker;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.tag.Id;

import com.tridium.neql.AstOut;
import com.tridium.neql.ExprParser;
import com.tridium.neql.NeqlTokenizer;
import com.tridium.neql.NeqlUtil;

/**
 * Parses a NEQL query, prints its tree, and prints the components it matches.
 * After the build: java -cp target/classes example/NeqlExample.java "hs:point"
 */
public class NeqlExample
{
  public static void main(String[] args)
  {
    String text = args.length > 0 ? args[0] : "point and n:equipRef->hs:siteRef->hs:area > {minArea}";
    Expression expr = new ExprParser().parse(new NeqlTokenizer(text));
    AstOut out = new AstOut(new PrintWriter(System.out));
    out.write(expr);
    // The PrintWriter over System.out buffers its output, so without this flush the tree could
    // appear after the match list, which goes straight to System.out.
    out.flush();

    // a site, two equips on it (vav not readable here), a point on each
    BComponent site = component("site", "site");
    // 250 is the area the default query compares against minArea 100, which the context below
    // supplies.
    site.tags().set(Id.newId("hs", "area"), BInteger.make(250));
    component("ahu", "equip").relations().add(Id.newId("hs", "siteRef"), site);
    component("vav", "equip").relations().add(Id.newId("hs", "siteRef"), site);
    components.get("vav").setPermissions(BPermissions.make(false));
    component("temp", "point").relations().add(Id.newId("n", "equipRef"), components.get("ahu"));
    component("flow", "point").relations().add(Id.newId("n", "equipRef"), components.get("vav"));

    // Any other facet name yields null, and ContextExpression turns a null facet into an empty
    // result.
    Context cx = name -> name.equals("namespace") ? BString.make("hs")
      : name.equals("minArea") ? BInteger.make(100) : null;
    System.out.println("matches:");
    for (Map.Entry<String, BComponent> c : components.entrySet())
    {
      // The search result is compared by reference with the SINGLE_TRUE constant, so only that
      // exact collection counts as a match.
      if (NeqlUtil.searchForSingleLogicalBoolean(new ArrayList<>(expr.evaluate(c.getValue(), cx))) == Expression.SINGLE_TRUE)
      {
        System.out.println("  " + c.getKey());
      }
    }
  }

  private static BComponent component(String name, String marker)
  {
    BComponent c = new BComponent();
    c.tags().set(Id.newId("hs", marker), BMarker.MARKER);
    components.put(name, c);
    return c;
  }

  private static final Map<String, BComponent> components = new LinkedHashMap<>();
}
