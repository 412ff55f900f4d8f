/*
 * Prints an AST as indented text, one node per line, by walking the tree depth-first from the node
 * passed to write. Each node's toString is printed after the current indentation. For node kinds
 * whose children the code knows, it raises the indent by three spaces, writes the children in
 * order, then lowers it again, so each child line sits three columns right of its parent. The
 * indent depth is state shared across write calls, and flush passes the writer's pending output
 * on.
 */
package com.tridium.neql;

import java.io.PrintWriter;

import javax.baja.neql.AstNode;
import javax.baja.neql.BinaryExpression;
import javax.baja.neql.ContextExpression;
import javax.baja.neql.EvalOnExpression;
import javax.baja.neql.NotExpression;
import javax.baja.neql.Projection;
import javax.baja.neql.Select;
import javax.baja.neql.TraverseOutExpression;

/**
 * AstOut is a utility to write an Ast tree as indented text.
 */
public class AstOut
{
  public AstOut(PrintWriter out)
  {
    this.out = out;

  }

  public void write(AstNode root)
  {
    // Dispatches on the numeric node type and casts to the matching class: 1 is read as Select, 2
    // as Projection, 6 to 9 as BinaryExpression, and 14, 15, 18 and 19 as the context, not,
    // traverse-out and eval-on wrappers. Types 3 and 5, and any unlisted type, print as leaves
    // with no children.
    switch(root.getNodeType()) {
      case 1: {
        out.print(indent());
        out.println(root.toString());
        moreIndent();
        // The projection is written before the predicate, and either one may be absent.
        if (((Select) root).hasProjection()) {
          write(((Select) root).getProjection());
        }
        if (((Select) root).hasPredicate()) {
          write(((Select) root).getPredicate());
        }
        lessIndent();
        break;
      }
      case 2: {
        out.print(indent());
        out.println(root.toString());
        moreIndent();
        Projection projection = (Projection) root;
        for(int i=0; i<projection.getElementCount(); ++i) {
          write(projection.getElement(i));
        }
        lessIndent();
        break;
      }
      case 3:
      case 5: {
        out.print(indent());
        out.println(root.toString());
        break;
      }
      case 6:
      case 7:
      case 8:
      case 9: {
        out.print(indent());
        out.println(root.toString());
        moreIndent();
        write(((BinaryExpression)root).getLeft());
        write(((BinaryExpression)root).getRight());
        lessIndent();
        break;
      }
      case 15: {
        out.print(indent());
        out.println(root.toString());
        moreIndent();
        write(((NotExpression) root).getExpression());
        lessIndent();
        break;
      }
      case 18: {
        out.print(indent());
        out.println(root.toString());
        moreIndent();
        write(((TraverseOutExpression) root).getExpression());
        lessIndent();
        break;
      }
      case 14: {
        out.print(indent());
        out.println(root.toString());
        moreIndent();
        write(((ContextExpression) root).getExpression());
        lessIndent();
        break;
      }

      case 19: {
        out.print(indent());
        out.println(root.toString());
        moreIndent();
        write(((EvalOnExpression) root).getExpression());
        // The expression is written before the target, so both appear one level under the eval-on
        // node.
        write(((EvalOnExpression) root).getTarget());
        lessIndent();
        break;
      }
      default: {
        out.print(indent());
        out.println(root.toString());
      }

    }
  }

  public void flush(){
    out.flush();
  }


  private String indent()
  {
    // Throws StringIndexOutOfBoundsException if the depth goes negative or past the length of
    // INDENT, so nesting deeper than INDENT allows fails instead of being truncated.
    return INDENT.substring(0, currentIndent);
  }



  public void moreIndent()
  {
    currentIndent += 3;
  }

  public void lessIndent()
  {
    // Must pair with an earlier moreIndent; write keeps every pair balanced, including across its
    // recursion.
    currentIndent -= 3;
  }

  /**
   * Depth in spaces, kept across write calls; it stays a multiple of three while the calls stay
   * paired.
   */
  private int currentIndent = 0;
  private final static String INDENT =
    "                                                                                ";

  private PrintWriter out;

}
