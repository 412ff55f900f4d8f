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

    next();
    Expression result = or();
    tokens.push(current);
    return result;
  }

  protected Expression or()
  {
    Expression left = and();
    skipWhitespace();
    while((current.type==6) && (current.opType==9)) {
      matchOperator(9);
      skipWhitespace();
      Expression right = and();
      skipWhitespace();
      left = new OrExpression(left, right);
    }
    return left;
  }

  protected Expression and()
  {
    Expression left = compEq();
    skipWhitespace();
    while((current.type==6) && (current.opType==8)) {
      matchOperator(8);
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
      (current.type==6) &&
      (
        (current.opType==0) ||
          (current.opType==1)
      )
      ) {
      Token opToken = match(6);
      skipWhitespace();
      Expression right = lessOrGreater();
      skipWhitespace();

      if(opToken.opType==0) {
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
      (current.type==6) &&
      (
        (current.opType==4) ||
          (current.opType==5) ||
          (current.opType==2) ||
          (current.opType==3) ||
          (current.opType==6)
      )
      )
    {
      Token opToken = match(6);
      skipWhitespace();
      Expression right = traverse();
      skipWhitespace();
      switch(opToken.opType) {
        case 4:
          left = new LessExpression(left, right);
          break;
        case 5:
          left = new LessOrEqualExpression(left, right);
          break;
        case 2:
          left = new GreaterExpression(left, right);
          break;
        case 3:
          left = new GreaterOrEqualExpression(left, right);
          break;
        case 6:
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
    int notTokenCount = 0;
    while(current.opType==7) {
      ++notTokenCount;
      next();
      skipWhitespace();
    }

    Expression left = term();

    if (current.opType==12){
      while((current.type==6) && (current.opType==12)) {
        matchOperator(12);
        skipWhitespace();
        if((current.type==6) || (current.type==9))
       {
          break;
        }
        else{
          left = updateLeft(new TraverseOutExpression(left));
        }
      }
    }
    else {
      while((current.type==6) && (current.opType==11)) {
        matchOperator(11);
        skipWhitespace();
        if ((current.type==6) || (current.type==9))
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

  private Expression updateLeft(Expression traverse){
    if (current.type == 2)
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

    switch(termToken.type) {
      case 1: {
        return tag();
      }
      case 3:
      case 13:
      case 14: {
        return number();
      }
      case 10:
      {
        return contextExpression();
      }
      case 4: {
        next();
        return new LiteralExpression(BBoolean.make(termToken.booleanValue));
      }
      case 5: {
        next();
        return new LiteralExpression(BString.make(termToken.lex));
      }
      case 8: {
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

    Token tagToken = match(1);

    // namespace:
    if (current.type == 18)
    {
      namespace = tagToken.lex;
      match(18);
      name = match(1).lex;
    }
    else
    {
      namespace = "";
      name = tagToken.lex;
    }

    if (current.opType==12){
      return new GetRelationExpression(namespace, name, 2);
    }
    else if (current.opType==11)
    {
      return new GetRelationExpression(namespace, name, 1);
    }

    return new GetTagExpression(namespace, name);
  }

  private LiteralExpression number()
  {
    boolean negative = false;
    if (current.type == 14)
    {
      negative = true;
      match(14);
    }
    String whole = null;
    String dec = null;
    if (current.type == 13)
    {
      whole = "0";
      match(13);
      dec = match(3).lex;
    }
    else if (current.type == 3)
    {
      whole = current.lex;
      match(3);
      if (current.type == 13)
      {
        match(13);
        Token mantissa = match(3);
        dec = mantissa.lex;
      }
    }

    if (dec == null)
    {
      try
      {
        int val = Integer.parseInt(whole);
        if (negative)
        {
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
    match(10);
    skipWhitespace();

    if (!(current.type == 2))
    {
      tokens.push(current);
      inner = new ExprParser().parse(tokens);
      next();
      skipWhitespace();
    }

    match(11);
    return new ContextExpression(inner);
  }

  private Expression parens()
  {
    Expression inner = null;

    // Left parens
    match(8);
    skipWhitespace();

    // Check for nothing
    if(!(current.type==2))
    {
      inner = or();
      skipWhitespace();
    }

    // Right parens
    match(9);

    return inner;
  }

  //////////////////////////////////////////////////////////////////////////
  // Utils for token parse
  //////////////////////////////////////////////////////////////////////////

  private Token next()
  {
    Token result = current;
    current = tokens.next();
    return result;
  }

  private Token match(int matchType)
  {
    Token result = current;
    if(current.type != matchType) {
      throw new UnexpectedTokenTypeException(current.index, matchType, current.type);
    }

    next();
    return result;
  }

  private Token skipWhitespace()
  {
    while(current.type==0) {
      next();
    }

    return current;
  }

  private Token matchOperator(int matchOpType)
  {
    Token op = match(6);

    if(op.opType != matchOpType) {
      throw new UnexpectedTokenTypeException(current.index, 6, current.type);
    }

    return op;
  }

  private NeqlTokenizer tokens;
  private Token current;
}
