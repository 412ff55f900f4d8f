package javax.baja.neql;

/**
 * Select is a NEQL query: a projection of what to read and a predicate that
 * chooses the entities, either of which may be absent. Nothing parses it; a
 * caller builds it.
 */
public class Select extends AstNode
{
  public Select(Projection projection, Expression predicate)
  {
    this.projection = projection;
    this.predicate = predicate;
  }

  // node type id of a select
  public int getNodeType() { return 1; }

  public boolean hasProjection() { return projection != null; }

  public Projection getProjection() { return projection; }

  public boolean hasPredicate() { return predicate != null; }

  public Expression getPredicate() { return predicate; }

  public String toNeql()
  {
    String select = hasProjection() ? "select " + projection.toNeql() : "";
    String where = hasPredicate() ? predicate.toNeql() : "";
    return select.isEmpty() || where.isEmpty() ? select + where : select + " where " + where;
  }

  private final Projection projection;
  private final Expression predicate;
}
