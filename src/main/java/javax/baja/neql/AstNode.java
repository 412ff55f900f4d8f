package javax.baja.neql;

/**
 * AstNode is a node of a NEQL syntax tree.
 */
public abstract class AstNode
{
  /**
   * The node type id, by which AstOut walks the tree.
   */
  public abstract int getNodeType();

  /**
   * The NEQL text the node stands for.
   */
  public abstract String toNeql();

  public String toString()
  {
    return getClass().getSimpleName() + ": " + toNeql();
  }
}
