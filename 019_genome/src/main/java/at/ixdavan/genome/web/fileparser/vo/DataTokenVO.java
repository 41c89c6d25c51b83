/*
 * Holds a token string together with its integer position; both are fixed in the constructor and
 * only read afterwards.
 */
package at.ixdavan.genome.web.fileparser.vo;

import java.io.Serializable;

/**
 * Data Info object for Token.
 *
 *
 */

public class DataTokenVO implements Serializable
{
   private int pos_;
   private String token_;

   public DataTokenVO(int pos, String token)
   {
      pos_ = pos;
      token_ = token;
   }

   public int getPos()
   {
      return pos_;
   }

   public String getToken()
   {
      return token_;
   }
}
