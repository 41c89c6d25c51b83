/*
 * Counts a character in strings or char arrays and finds the range that remains once a padding
 * character is stripped from both ends. It also formats fractions as percentages. The trim methods
 * return a half-open range {begin, end}, and countTrimmed counts only inside that range.
 */
package at.ixdavan.genome.util;

import java.text.NumberFormat;

public class StringUtils
{
  public static int count(String string, char ch)
  {
    int count = 0;
    if(string!=null)
    {
      count = count(string.toCharArray(), ch);
    }
    return count;
  }

  public static int count(char[] charArray, char ch)
  {
    int count = 0;
    if(charArray!=null)
    {
      for(int i=0; i < charArray.length; i++)
      {
        if(ch == charArray[i])
        {
          count++;
        }
      }
      return count;
    }
    return count;
  }

  public static int countTrimmed(String string, char ch)
  {
    int count = 0;
    if(string!=null)
    {
      count = countTrimmed(string.toCharArray(), ch);
    }
    return count;
  }

  public static int countTrimmed(char[] charArray, char ch)
  {
    int count = 0;
    if(charArray!=null)
    {
      // Only interior matches are counted. For "--a-b--" with '-', trim gives {2, 5}, so only the
      // dash at index 3 is counted, giving 1.
      int[] trim = trim(charArray, ch);
      for(int i = trim[0]; i < trim[1]; i++)
      {
        if(ch == charArray[i])
        {
          count++;
        }
      }
      return count;
    }
    return count;
  }

  public static int[] trim(String string, char ch)
  {
    if(string == null)
    {
      return new int[2];//all zero
    }
    else
    {
      return trim(string.toCharArray(), ch);
    }
  }

  public static int[] trim(char[] charArray, char ch)
  {
    // The post-increment leaves begin one past the first non-ch index, which is why begin - 1 is
    // used below. For "xxab" with 'x', the scan stops at begin 3 and the result is {2, 4}.
    int begin = 0;
    while(begin < charArray.length && charArray[begin++] == ch);
    // only all-ch (or empty) arrays are trimmed completely
    if(begin == charArray.length && (begin == 0 || charArray[begin - 1] == ch))
    {
      return new int[]{begin, begin};
    }
    // end-- likewise stops one below the last non-ch index, so end + 2 is the exclusive end.
    int end = charArray.length - 1;
    while(end >= 0 && charArray[end--] == ch);
    return new int[]{begin - 1, end + 2};
  }
  
  public static int[] trim(String string1, String string2, char ch1, char ch2)
  {
    if(string1 == null  ||  string2 == null)
    {
      return new int[2];//all zero
    }
    else
    {
      return trim(string1.toCharArray(), string2.toCharArray(), ch1, ch2);
    }
  }

  /**
   * Walks both arrays in step over the shorter length and trims every position where either array
   * holds its padding character. If every position qualifies, the range is {len, len}.
   */
  public static int[] trim(char[] charArray1, char[] charArray2, char ch1, char ch2)
  {
    int begin = 0;
    int len = charArray1.length < charArray2.length ? charArray1.length : charArray2.length;
    while(begin < len && (charArray1[begin] == ch1 || charArray2[begin] == ch2))begin++;
    if(begin == len)
    {
      return new int[]{begin, begin};
    }
    int end = len - 1;
    while(end >= 0 && (charArray1[end] == ch1 || charArray2[end] == ch2)) end--;
    return new int[]{begin, end + 1};
  }
  
  public static String formatDoubleToPercent(double value, int digits){
    // The percent instance multiplies by 100 and uses the default locale, so 0.1234 with two
    // digits prints as 12.34% in an English locale.
    NumberFormat percentFormatter = NumberFormat.getPercentInstance();
    percentFormatter.setMinimumFractionDigits(digits);
    return percentFormatter.format(value);
  }

  public static String formateDoubleToPercentTwoDigits(double value){
    return formatDoubleToPercent(value, 2);
  }
  
}
