/*
 * Builds an Expression tree from a NEQL token stream by recursive descent, with one method per
 * precedence level. or calls and, which calls compEq, then lessOrGreater, then traverse, then
 * term, so the lower methods bind tighter. The parser keeps a one-token lookahead in current,
 * advanced through next, and skips whitespace tokens explicitly between elements. Each binary
 * level loops to build a left-associative tree. parse pushes the unconsumed lookahead back into
 * the tokenizer, so a nested parser, as used by contextExpression, or the caller can continue from
 * the same stream.
 */
package com.tridium.neql;

import javax.baja.neql.AndExpression;
import javax.baja.neql.ContextExpression;
import javax.baja.neql.EqualExpression;
import javax.baja.neql.EvalOnExpression;
import javax.baja.neql.Expression;
import javax.baja.neql.GetRelationExpression;
import javax.baja.neql.GetTagExpression;
import javax.baja.neql.GreaterExpression;
import javax.baja.neql.GreaterOrEqualExpression;
import javax.baja.neql.LessExpression;
import javax.baja.neql.LessOrEqualExpression;
import javax.baja.neql.LikeExpression;
import javax.baja.neql.LiteralExpression;
import javax.baja.neql.NotEqualExpression;
import javax.baja.neql.NotExpression;
import javax.baja.neql.OrExpression;
import javax.baja.neql.TraverseInExpression;
import javax.baja.neql.TraverseOutExpression;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BDouble;
import javax.baja.sys.BInteger;
import javax.baja.sys.BLong;
import javax.baja.sys.BString;

/**
 * ExprParser is a recursive descent parser for NEQL expressions.
 */
public class ExprParser  implements Constants
{

  public Expression parse(NeqlTokenizer tokens)
  {
    this.tokens = tokens;

    // Primes the lookahead; every level assumes current already holds the next unread token.
    next();
    Expression result = or();
    // The token after the expression has been read but not consumed, so it is returned to the
    // tokenizer for whoever reads next.
    tokens.push(current);
    return result;
  }

  protected Expression or()
  {
    Expression left = and();
    skipWhitespace();
    // Left-associative: operands x, y and z joined by two OR operators give Or(Or(x, y), z).
    // Whitespace is skipped after each operand so that the loop test sees the operator.
    while((current.type==OPERATOR) && (current.opType==OP_OR)) {
      matchOperator(OP_OR);
      skipWhitespace();
      Expression right = and();
      skipWhitespace();
      left = new OrExpression(left, right);
    }
    return left;
  }

  protected Expression and()
  {
    // Same loop shape as or, one level tighter, so AND groups before OR.
    Expression left = compEq();
    skipWhitespace();
    while((current.type==OPERATOR) && (current.opType==OP_AND)) {
      matchOperator(OP_AND);
      skipWhitespace();
      Expression right = compEq();
      skipWhitespace();
      left = new AndExpression(left, right);
    }
    return left;
  }

  protected Expression compEq()
  {
    Expression left = lessOrGreater();
    skipWhitespace();
    while(
      (current.type==OPERATOR) &&
      (
        (current.opType==OP_EQUAL) ||
          (current.opType==OP_NOT_EQUAL)
      )
      ) {
      Token opToken = match(OPERATOR);
      skipWhitespace();
      Expression right = lessOrGreater();
      skipWhitespace();

      // Only EQUAL and NOT_EQUAL pass the loop test, so every other token here means not-equal.
      if(opToken.opType==OP_EQUAL) {
        left = new EqualExpression(left, right);
      }
      else {
        left = new NotEqualExpression(left, right);
      }
    }

    return left;
  }


  protected Expression lessOrGreater()
  {
    Expression left = traverse();
    skipWhitespace();
    while(
      (current.type==OPERATOR) &&
      (
        (current.opType==OP_LESS) ||
          (current.opType==OP_LESS_OR_EQUAL) ||
          (current.opType==OP_GREATER) ||
          (current.opType==OP_GREATER_OR_EQUAL) ||
          (current.opType==OP_LIKE)
      )
      )
    {
      Token opToken = match(OPERATOR);
      skipWhitespace();
      Expression right = traverse();
      skipWhitespace();
      // Chains fold left: a LESS b LESS c yields Less(Less(a, b), c). The loop condition admits
      // only the five listed operators, so the default branch is not reached from it.
      switch(opToken.opType) {
        case OP_LESS:
          left = new LessExpression(left, right);
          break;
        case OP_LESS_OR_EQUAL:
          left = new LessOrEqualExpression(left, right);
          break;
        case OP_GREATER:
          left = new GreaterExpression(left, right);
          break;
        case OP_GREATER_OR_EQUAL:
          left = new GreaterOrEqualExpression(left, right);
          break;
        case OP_LIKE:
          left = new LikeExpression(left, right);
          break;
        default:
          throw new UnsupportedOperationException("opType=" + opToken.opType);
      }
    }

    return left;
  }


  public Expression traverse()
  {
    // Leading NOT operators are counted first and applied around the whole traversal chain at the
    // end. For example, two of them give Not(Not(chain)). The test looks only at opType.
    int notTokenCount = 0;
    while(current.opType==OP_NOT) {
      ++notTokenCount;
      next();
      skipWhitespace();
    }

    Expression left = term();

    // A chain runs in one direction only: outward operators are consumed by the first loop,
    // otherwise inward ones by the second. An operator of the other direction ends the chain.
    if (current.opType==OP_TRAVERSE_OUT){
      while((current.type==OPERATOR) && (current.opType==OP_TRAVERSE_OUT)) {
        matchOperator(OP_TRAVERSE_OUT);
        skipWhitespace();
        // An operator or right parenthesis straight after a traversal operator ends the chain. The
        // operator is consumed, and left is not wrapped.
        if((current.type==OPERATOR) || (current.type==RIGHT_PAREN))
       {
          break;
        }
        else{
          left = updateLeft(new TraverseOutExpression(left));
        }
      }
    }
    else {
      while((current.type==OPERATOR) && (current.opType==OP_TRAVERSE_IN)) {
        matchOperator(OP_TRAVERSE_IN);
        skipWhitespace();
        if ((current.type==OPERATOR) || (current.type==RIGHT_PAREN))
        {
          break;
        }

        else{
          left = updateLeft(new TraverseInExpression(left));
        }
      }
    }

    for(int i=0; i<notTokenCount; ++i) {
      left = new NotExpression(left);
    }

    return left;
  }

  /**
   * Wraps the traversal and, unless the input has ended, parses the next term and returns
   * EvalOnExpression(term, traversal). Example: a tag a, then a traverse-out operator, then tag b.
   * tag() returns GetRelationExpression("", "a", 2), which becomes the argument of a
   * TraverseOutExpression, and b gives EvalOnExpression(GetTagExpression("", "b"), that
   * traversal). Later operators in the loop wrap this result again.
   */
  private Expression updateLeft(Expression traverse){
    if (current.type == EOF)
    {
      return traverse;
    }

    Expression right = term();
    return new EvalOnExpression(right, traverse);
  }


  protected Expression term()
  {
    //Identifier
    //Number
    //Contextual
    //Literal
    //Bracket
    final Token termToken = current;

    // The first token's type picks the case; DOT and MINUS begin numbers such as .5 and -3. A
    // BOOLEAN or STRING token becomes a literal from the token's own value and consumes exactly
    // one token.
    switch(termToken.type) {
      case WORD: {
        return tag();
      }
      case NUMBER:
      case DOT:
      case MINUS: {
        return number();
      }
      case LEFT_BRACE:
      {
        return contextExpression();
      }
      case BOOLEAN: {
        next();
        return new LiteralExpression(BBoolean.make(termToken.booleanValue));
      }
      case STRING: {
        next();
        return new LiteralExpression(BString.make(termToken.lex));
      }
      case LEFT_PAREN: {
        return parens();
      }
      default: {
        throw new UnexpectedSymbolException(termToken.index, "identifier or literal", termToken.toDisplay());
      }
    }
  }


  protected Expression tag()
  {
    final String namespace;
    final String name;

    // A WORD followed directly by COLON and another WORD is read as namespace and name; otherwise
    // the namespace is the empty string.
    Token tagToken = match(WORD);

    // namespace:
    if (current.type == COLON)
    {
      namespace = tagToken.lex;
      match(COLON);
      name = match(WORD).lex;
    }
    else
    {
      namespace = "";
      name = tagToken.lex;
    }

    // The token right after the name decides the node, with no whitespace skipped: a traverse-out
    // operator gives direction 2, traverse-in gives 1, and anything else gives a plain tag read.
    if (current.opType==OP_TRAVERSE_OUT){
      return new GetRelationExpression(namespace, name, 2);
    }
    else if (current.opType==OP_TRAVERSE_IN)
    {
      return new GetRelationExpression(namespace, name, 1);
    }

    return new GetTagExpression(namespace, name);
  }

  /**
   * Accepts an optional MINUS, then digits, digits DOT digits, or DOT digits (whole part taken as
   * 0). A whole number tries int, then long, then double; a number with a fractional part goes
   * straight to double.
   */
  private LiteralExpression number()
  {
    boolean negative = false;
    if (current.type == MINUS)
    {
      negative = true;
      match(MINUS);
    }
    String whole = null;
    String dec = null;
    if (current.type == DOT)
    {
      whole = "0";
      match(DOT);
      dec = match(NUMBER).lex;
    }
    else if (current.type == NUMBER)
    {
      whole = current.lex;
      match(NUMBER);
      if (current.type == DOT)
      {
        match(DOT);
        dec = match(NUMBER).lex;
      }
    }

    if (dec == null)
    {
      try
      {
        int val = Integer.parseInt(whole);
        if (negative)
        {
          // The sign is applied after parsing. So -2147483648 first fails parseInt on 2147483648
          // and ends up as a BLong rather than a BInteger.
          val = -val;
        }
        return new LiteralExpression(BInteger.make(val));
      }
      catch(NumberFormatException nfe)
      {
        // not an int, try a long
      }
      try
      {
        // Example: 3000000000 overflows int but fits here, giving a BLong; digits beyond long
        // range fall through to double.
        long val = Long.parseLong(whole);
        if (negative)
        {
          val = -val;
        }
        return new LiteralExpression(BLong.make(val));
      }
      catch(NumberFormatException nfe)
      {
        // not a long, fall back to a double
      }

      double val = Double.parseDouble(whole);
      if (negative)
      {
        val = -val;
      }
      return new LiteralExpression(BDouble.make(val));
    }
    else
    {
      // Example: .5 becomes "0.5", and -1.25 parses 1.25 and then negates it to -1.25.
      double val = Double.parseDouble(whole+'.'+dec);
      if (negative)
      {
        val = -val;
      }
      return new LiteralExpression(BDouble.make(val));
    }

  }

  private ContextExpression contextExpression()
  {
    Expression inner = null;
    match(LEFT_BRACE);
    skipWhitespace();

    if (!(current.type == EOF))
    {
      // The token is pushed back so the fresh parser's parse, which begins with next, reads it as
      // its first token. That parser pushes its own lookahead back, which the following next
      // reclaims here.
      tokens.push(current);
      inner = new ExprParser().parse(tokens);
      next();
      skipWhitespace();
    }

    match(RIGHT_BRACE);
    return new ContextExpression(inner);
  }

  private Expression parens()
  {
    Expression inner = null;

    // Left parens
    match(LEFT_PAREN);
    skipWhitespace();

    // Check for nothing
    if(!(current.type==EOF))
    {
      inner = or();
      skipWhitespace();
    }

    // Right parens
    match(RIGHT_PAREN);

    // No grouping node is created; the parentheses only shape the tree, and the inner expression
    // is returned as it is.
    return inner;
  }

  //////////////////////////////////////////////////////////////////////////
  // Utils for token parse
  //////////////////////////////////////////////////////////////////////////

  private Token next()
  {
    // Returns the token being left behind, so a caller can consume a token and inspect it in one
    // step.
    Token result = current;
    current = tokens.next();
    return result;
  }

  private Token match(int matchType)
  {
    Token result = current;
    // The check runs before advancing, so on a mismatch current still holds the offending token,
    // and its index is the one reported.
    if(current.type != matchType) {
      throw new UnexpectedTokenTypeException(current.index, matchType, current.type);
    }

    next();
    return result;
  }

  private Token skipWhitespace()
  {
    // Returns the first non-whitespace token without consuming it.
    while(current.type==WHITESPACE) {
      next();
    }

    return current;
  }

  private Token matchOperator(int matchOpType)
  {
    // Consumes an OPERATOR token, then also requires its operator kind to match.
    Token op = match(OPERATOR);

    if(op.opType != matchOpType) {
      throw new UnexpectedTokenTypeException(current.index, OPERATOR, current.type);
    }

    return op;
  }

  private NeqlTokenizer tokens;
  /**
   * One-token lookahead: the next unconsumed token, shared by every parse method.
   */
  private Token current;
}
