/*
 * Numbers the token types NeqlTokenizer stores in Token.type and the operator types it stores in
 * Token.opType; OP_NONE marks any token that is not an operator.
 */
package com.tridium.neql;

/**
 * Constants names the token and operator types of NEQL.
 */
public interface Constants
{
  // token types
  int WHITESPACE = 0;
  int WORD = 1;
  int EOF = 2;
  int NUMBER = 3;
  int BOOLEAN = 4;
  int STRING = 5;
  int OPERATOR = 6;
  int LEFT_PAREN = 8;
  int RIGHT_PAREN = 9;
  int LEFT_BRACE = 10;
  int RIGHT_BRACE = 11;
  int DOT = 13;
  int MINUS = 14;
  int COLON = 18;

  // operator types
  int OP_NONE = -1;
  int OP_EQUAL = 0;
  int OP_NOT_EQUAL = 1;
  int OP_GREATER = 2;
  int OP_GREATER_OR_EQUAL = 3;
  int OP_LESS = 4;
  int OP_LESS_OR_EQUAL = 5;
  int OP_LIKE = 6;
  int OP_NOT = 7;
  int OP_AND = 8;
  int OP_OR = 9;
  /**
   * The tokenizer sets these for "<-" and "->" respectively.
   */
  int OP_TRAVERSE_IN = 11;
  int OP_TRAVERSE_OUT = 12;
}
