/*
 * Turns NEQL text into tokens one next() call at a time, moving a single read position forward and
 * never back. Whitespace runs come back as WHITESPACE tokens instead of being skipped. A token's
 * lex is the raw slice of text it covers, except a string's, which is its unescaped content. A
 * parser can look ahead by calling next() and handing the token back through push(), and next()
 * returns it before reading on. Bad symbols and unclosed strings throw UnexpectedSymbolException
 * with the index where they were found.
 */
package com.tridium.neql;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * NeqlTokenizer splits NEQL text into tokens. Tokens pushed back are
 * returned again first, the last pushed first.
 */
public class NeqlTokenizer implements Constants
{
  public NeqlTokenizer(String text)
  {
    this.text = text;
  }

  public void push(Token token)
  {
    pushed.push(token);
  }

  /**
   * The last pushed-back token, else the next token of the text, else EOF.
   */
  public Token next()
  {
    if (!pushed.isEmpty())
    {
      return pushed.pop();
    }
    int start = pos;
    if (pos >= text.length())
    {
      // Once the end is reached, this call and every later one return an EOF token.
      return token(EOF, OP_NONE, start);
    }
    char c = text.charAt(pos++);
    if (Character.isWhitespace(c))
    {
      while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) ++pos;
      return token(WHITESPACE, OP_NONE, start);
    }
    if (isWordChar(c))
    {
      while (pos < text.length() && isWordChar(text.charAt(pos))) ++pos;
      String word = text.substring(start, pos);
      switch (word)
      {
        case "true":
        case "false": return token(BOOLEAN, OP_NONE, start);
        case "and": return token(OPERATOR, OP_AND, start);
        case "or": return token(OPERATOR, OP_OR, start);
        case "not": return token(OPERATOR, OP_NOT, start);
        case "like": return token(OPERATOR, OP_LIKE, start);
        // A word of digits only is a NUMBER, while '.' and '-' are separate tokens, so 1.5 comes
        // out as NUMBER, DOT, NUMBER and -3 as MINUS, NUMBER.
        default: return token(word.chars().allMatch(Character::isDigit) ? NUMBER : WORD, OP_NONE, start);
      }
    }
    switch (c)
    {
      case '"':
      case '\'': return string(c, start);
      case '(': return token(LEFT_PAREN, OP_NONE, start);
      case ')': return token(RIGHT_PAREN, OP_NONE, start);
      case '{': return token(LEFT_BRACE, OP_NONE, start);
      case '}': return token(RIGHT_BRACE, OP_NONE, start);
      case '.': return token(DOT, OP_NONE, start);
      case ':': return token(COLON, OP_NONE, start);
      case '=': return token(OPERATOR, OP_EQUAL, start);
      case '!': return token(OPERATOR, skip('=') ? OP_NOT_EQUAL : OP_NOT, start);
      case '>': return token(OPERATOR, skip('=') ? OP_GREATER_OR_EQUAL : OP_GREATER, start);
      // '=' is tried before '-', so "<=" is less-or-equal, "<-" is traverse-in, and '<' followed
      // by anything else is plain less.
      case '<': return token(OPERATOR, skip('=') ? OP_LESS_OR_EQUAL : skip('-') ? OP_TRAVERSE_IN : OP_LESS, start);
      case '-': return skip('>') ? token(OPERATOR, OP_TRAVERSE_OUT, start) : token(MINUS, OP_NONE, start);
      default: throw new UnexpectedSymbolException(start, "a token", "'" + c + "'");
    }
  }

  /**
   * A string in quotes, a backslash escaping the next character.
   */
  private Token string(char quote, int start)
  {
    StringBuilder s = new StringBuilder();
    while (pos < text.length())
    {
      char c = text.charAt(pos++);
      if (c == quote)
      {
        return new Token(STRING, OP_NONE, start, s.toString());
      }
      // A backslash escapes any character, so 'it\'s' yields it's; a backslash that ends the text
      // is kept, and then the missing closing quote throws.
      if (c == '\\' && pos < text.length())
      {
        c = text.charAt(pos++);
      }
      s.append(c);
    }
    throw new UnexpectedSymbolException(pos, "closing " + quote, "end of text");
  }

  /**
   * Moves past the next character when it is c.
   */
  private boolean skip(char c)
  {
    boolean found = pos < text.length() && text.charAt(pos) == c;
    if (found) ++pos;
    return found;
  }

  private static boolean isWordChar(char c)
  {
    return Character.isLetterOrDigit(c) || c == '_';
  }

  private Token token(int type, int opType, int start)
  {
    return new Token(type, opType, start, text.substring(start, pos));
  }

  private final String text;
  private final Deque<Token> pushed = new ArrayDeque<>();
  private int pos;
}
