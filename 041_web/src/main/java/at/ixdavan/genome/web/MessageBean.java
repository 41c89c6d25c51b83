package at.ixdavan.genome.web;

/**
 * This java bean class show information about user actions to the administrator
 */
public class MessageBean
{
  /**
   * Starts as an empty string rather than null, so getMessage and concat work on a bean built with
   * the no-argument constructor.
   */
  private String message_ = new String();

  public MessageBean()
  {
    message_ = message_.concat("");
  }

  /**
   * A null message throws NullPointerException here, because String.concat does not accept null.
   */
  public MessageBean(String message)
  {
    message_ = message_.concat(message);
  }

  /**
   * After setMessage(null) this returns the four-character text "null", because string
   * concatenation turns a null reference into that word.
   */
  public String getMessage()
  {
    return message_ + "";
  }

  /**
   * Unlike the constructor, this stores the argument as given, including null. A later concat call
   * on a null message throws NullPointerException.
   */
  public void setMessage( String message )
  {
    message_ = message;
  }

  /**
   * Each call appends the text plus a newline, so two calls with "a" and "b" leave "a\nb\n". A
   * null argument is appended as the word "null".
   */
  public void concat( String toConcat )
  {
    message_ = message_.concat( toConcat + "\n");
  }
}
