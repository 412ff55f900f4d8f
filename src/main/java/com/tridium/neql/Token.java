package com.tridium.neql;

/**
 * Token is one lexical unit of NEQL text.
 */
public class Token
{
  public Token(int type, int opType, int index, String lex)
  {
    this.type = type;
    this.opType = opType;
    this.index = index;
    this.lex = lex;
    this.booleanValue = type == Constants.BOOLEAN && lex.equals("true");
  }

  /**
   * The token as an error message shows it.
   */
  public String toDisplay()
  {
    return type == Constants.EOF ? "end of text" : "'" + lex + "'";
  }

  public final int type;
  /** The operator type, or OP_NONE when the token is not an operator. */
  public final int opType;
  /** The position of the token in the text. */
  public final int index;
  /** The token's text, without the quotes of a string. */
  public final String lex;
  public final boolean booleanValue;
}
