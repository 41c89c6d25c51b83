/*
 * Holds license settings (three expiry dates, six module entries each with a mode and an
 * expiry-date index, a two-letter serial prefix with a number, a version, maximum users and a host
 * id) and fills them from a 39-character key. Setters check ranges and store raw forms, adding a
 * time-derived noise bit to maxUsers and hostId. importLicenseKey decodes the key through
 * InternalLicenseDef, which maps each character through its own alphabet, places the value in a
 * slot chosen by permutationTable, rebuilds fields from bit slices and verifies redundant check
 * bits, then writeTo copies the result into this object. The other InternalLicenseDef constructor
 * derives the same field and check values from a LicenseDef, and shuffleKey and unshuffleKey
 * reorder key characters by the permutation.
 */
package at.ixdavan.genome.genesis.License;

import java.text.DecimalFormat;

/** For the Licence check.
 */
public class LicenseDef {
    
  /**
   * Per-module entry: mode is kept in 0..3 by the setters, and expDateIndex is -1 for no expiry
   * date or 0..2 to pick one of the shared expDates.
   */
  class ModuleLicense {
    int mode = 0;
    int expDateIndex = -1;
  }

  /**
   * Three expiry dates shared by all modules, each referenced by index from a ModuleLicense.
   */
  private ExpDate[] expDates = new ExpDate[3];
  private ModuleLicense[] moduleLicenses = new ModuleLicense[6];
  /**
   * Two serial letters, "AA" by default; setSerialNumber accepts ASCII letters of either case
   * only.
   */
  private char[] serialPrefix = new char[2];
  private int serialNumber = 1;
  private int version = 0;
  /**
   * Stores maxUsers + 13 in bits 0-6 with a noise bit in bit 7, so maxUsers 50 is kept as 63 or
   * 191.
   */
  private int maxUsersRaw = 0;
  /**
   * Host id bits 0-7; hostIdHigh keeps bits 8-9 in its bits 0-1 plus a noise bit in bit 2.
   */
  private int hostIdLow = 0;
  private int hostIdHigh = 0;


  /**
   * Every slot gets an object up front so the getters never hit null; the no-argument ExpDate is
   * the same form writeTo uses for a date whose month field marks it unset.
   */
  LicenseDef() {
    for(int i = 0; i < 3; i++) this.expDates[i] = new ExpDate();
    for(int i = 0; i < 6; i++) this.moduleLicenses[i] = new ModuleLicense();
    this.serialPrefix[0] = 'A';
    this.serialPrefix[1] = 'A';
  }

  
  /**
   * moduleId must be 0..5, otherwise array indexing throws ArrayIndexOutOfBoundsException.
   */
  int getMode(int moduleId) {
    return moduleLicenses[moduleId].mode;
  }

  
  void setMode(int moduleId, int mode)
    throws NumberFormatException {
    // The range 0..3 matches the 2-bit mode field of the key layout.
    if(mode < 0 || mode > 3) throw new NumberFormatException("illegal license mode");
    moduleLicenses[moduleId].mode = mode;
  }

  
  int[] getModes() {
    int[] m = new int[6];
    for(int i = 0; i < 6; i++) m[i] = moduleLicenses[i].mode;
    return m;
  }

  
  /**
   * Entries beyond the array's length reset to mode 0, and extra entries are ignored, so {2, 1}
   * sets modules 0 and 1 and clears 2 to 5; a bad value throws after the earlier modules were
   * already changed.
   */
  void setModes(int[] modes)
    throws NumberFormatException {
    for(int i = 0; i < 6; i++) {
      if(i < modes.length) {
        if(modes[i] < 0 || modes[i] > 3) throw new NumberFormatException("illegal license mode");
        moduleLicenses[i].mode = modes[i];
      }
      else moduleLicenses[i].mode = 0;
    }
  }

  
  int getExpDateIndex(int moduleId) {
    return moduleLicenses[moduleId].expDateIndex;
  }

  /**
   * -1 means no expiry date; the key layout stores it as 3, which is why 3 itself is not allowed
   * here.
   */
  void setExpDateIndex(int moduleId, int index)
    throws NumberFormatException {
    if(index < -1 || index > 2) throw new NumberFormatException("illegal exp date index");

    moduleLicenses[moduleId].expDateIndex = index;
  }

  int[] getExpDateIndexes() {
    int[] m = new int[6];
    for(int i = 0; i < 6; i++) m[i] = moduleLicenses[i].expDateIndex;
    return m;
  }

  /**
   * Same pattern as setModes, with missing entries reset to -1.
   */
  void setExpDateIndexes(int[] indexes)
    throws NumberFormatException {
    for(int i = 0; i < 6; i++) {
      if(i < indexes.length) {
        if(indexes[i] < -1 || indexes[i] > 2)
          throw new NumberFormatException("illegal exp date index");
        moduleLicenses[i].expDateIndex = indexes[i];
      }
      else moduleLicenses[i].expDateIndex = -1;
    }
  }

  /**
   * Returns a new ExpDate built from the stored fields, so changing the result does not touch this
   * object.
   */
  ExpDate getExpDate(int index) {
    return new ExpDate(expDates[index].getYear(), expDates[index].getMonth(), 
                       expDates[index].getDay());
  }

  void setExpDate(int index, ExpDate date) {
    expDates[index] = new ExpDate(date.getYear(), date.getMonth(), date.getDay());
  }

  ExpDate[] getExpDates() {
    ExpDate[] r = new ExpDate[3];
    for(int i = 0; i < 3; i++) r[i] = new ExpDate(expDates[i].getYear(), 
                                                  expDates[i].getMonth(), 
                                                  expDates[i].getDay());
    return r;
  }

  /**
   * Dates past the array's length are replaced by a no-argument ExpDate; each given date is
   * rebuilt rather than kept as passed.
   */
  void setExpDates(ExpDate[] dates) {
    for(int i = 0; i < 3; i++) {
      if(i < dates.length) expDates[i] = new ExpDate(dates[i].getYear(), 
                                                     dates[i].getMonth(), 
                                                     dates[i].getDay());
      else expDates[i] = new ExpDate();
    }
  }

  
  /**
   * Joins the prefix and the number padded to four digits, so prefix "AB" with number 42 gives
   * "AB0042".
   */
  String getSerialNumber() {
    String prefix = new String(serialPrefix);
    DecimalFormat fmt = new DecimalFormat("0000");
    return new StringBuffer(String.valueOf(prefix)).append(fmt.format(serialNumber)).toString();
  }

  
  /**
   * Expects two letters followed by a decimal number 1..9999, so "Ab12" sets prefix "Ab" and
   * number 12; a string shorter than two characters throws StringIndexOutOfBoundsException, and
   * the fields are assigned only after every check passes.
   */
  void setSerialNumber(String number)
    throws NumberFormatException {
    char chr1 = number.charAt(0);
    char chr2 = number.charAt(1);
    int num = Integer.parseInt(number.substring(2));

    if((chr1 < 'A' || chr1 > 'Z') && (chr1 < 'a' || chr1 > 'z'))
       throw new NumberFormatException("illegal 1st char");
    if((chr2 < 'A' || chr2 > 'Z') && (chr2 < 'a' || chr2 > 'z'))
       throw new NumberFormatException("illegal 2nd char");
    if(num < 1 || num > 9999) throw new NumberFormatException("illegal number part");
    
    serialPrefix[0] = chr1;
    serialPrefix[1] = chr2;
    serialNumber = num;
  }

  
  int getVersion() {
    return version;
  }

  
  /**
   * 0..255 matches the 8 bits the decoder assembles for the version.
   */
  void setVersion(int version)
    throws NumberFormatException {
    if(version < 0 || version > 255) throw new NumberFormatException("illegal version number");
    this.version = version;
  }

  
  /**
   * Masking with 0x7F drops the noise bit before removing the offset 13, so raw 191 gives 63 - 13
   * = 50; a decoded raw part outside 13..114 throws.
   */
  int getMaxUsers()
    throws NumberFormatException {
    int maxUsers = (maxUsersRaw & 0x7F) - 13;
    if(maxUsers < 0 || maxUsers > 101) throw new NumberFormatException("illegal maxUsers");

    return maxUsers;
  }

  
  void setMaxUsers(int maxUsers)
    throws NumberFormatException {
    if(maxUsers < 0 || maxUsers > 101) throw new NumberFormatException("illegal maxUsers");

    maxUsersRaw = maxUsers + 13;

    // random high bit as noise
    int time = (int)(System.currentTimeMillis() / 1000L);
    // The parity of the current second goes into bit 7, so the same maxUsers can be stored two
    // ways and the getter ignores the difference.
    maxUsersRaw = maxUsersRaw + (((time & 1) << 7) & 0x80);
  }

  
  int getHostId()
    throws NumberFormatException {
    // Ignores noise bit 2 of hostIdHigh: low 42 with high 5 gives 42 + (1 << 8) = 298.
    int hostId = hostIdLow + ((hostIdHigh & 3) << 8);

    if(hostId < 0 || hostId > 1023) throw new NumberFormatException("illegal HostID");

    return hostId;
  }


  void setHostId(int hostId)
    throws NumberFormatException {
    if(hostId < 0 || hostId > 1023) throw new NumberFormatException("illegal HostID");

    hostIdLow = hostId & 255;
    // Shift binds tighter than &, so this is (hostId >>> 8) & 3, e.g. 298 gives 1.
    hostIdHigh = hostId >>> 8 & 3;

    // random bit 2 as noise
    int time = (int)(System.currentTimeMillis() / 1000L);
    // Bit 2 holds the parity of the current second; getHostId masks it away with & 3.
    hostIdHigh = hostIdHigh + (((time & 1) << 2) & 4);
  }

  /**
   * Key-layout form of a LicenseDef: each value is split into small bit fields, each paired with
   * redundant check bits that the decoding constructor verifies.
   */
  class InternalLicenseDef {
    class InternalExpDate {
      int dayBits;
      int monthBits;
      int yearBits;
      int checkBits;
    }

    class InternalModuleLicense {
      int modeBits;
      int indexBits;
      int modeCheck;
      int indexCheck;
      int mixCheck;
    }

    /**
     * dayBits, monthBits and yearBits rebuild to 5, 4 and 5 bits when decoded, and checkBits to 6.
     */
    InternalExpDate[] expDateFields = { new InternalExpDate(), new InternalExpDate(),
                                        new InternalExpDate() };
    InternalModuleLicense[] moduleFields = { new InternalModuleLicense(), new InternalModuleLicense(),
                                             new InternalModuleLicense(), new InternalModuleLicense(),
                                             new InternalModuleLicense(), new InternalModuleLicense() };
    /**
     * Uppercase letters map to 0..25 and lowercase to 38..63, so 26..37 can never come from a
     * valid prefix letter.
     */
    int prefixIndex1;
    int prefixIndex2;
    int serialValue;
    int versionValue;
    int maxUsersValue;
    int hostIdLowValue;
    int hostIdHighValue;
    /**
     * Bitwise complements of maxUsersValue, hostIdLowValue and hostIdHighValue, used as checks by
     * the decoder.
     */
    int auxA;
    int auxB;
    int auxC;
    // 6-bit values decoded from the key characters
    transient int[] decodedBits = new int[32];

    /**
     * Bit-slice helpers over one 6-bit slot: for 46 (binary 101110) they give low3 6, bits3To5 5,
     * low2 2, bits2To3 3, bits4To5 2, low4 14, bits2To5 11.
     */
    int getLow3Bits(int line) {
      return decodedBits[line] & 7;
    }

    int getBits3To5(int line) {
      return (decodedBits[line] & 0x38) >>> 3 & 7;
    }

    int getLow2Bits(int line) {
      return decodedBits[line] & 3;
    }

    int getBits2To3(int line) {
      return (decodedBits[line] & 12) >>> 2 & 3;
    }

    int getBits4To5(int line) {
      return (decodedBits[line] & 48) >>> 4 & 3;
    }

    int getLow4Bits(int line) {
      return decodedBits[line] & 15;
    }

    int getBits2To5(int line) {
      return (decodedBits[line] & 60) >>> 2 & 15;
    }

    /**
     * Encodes a LicenseDef into layout fields; a day is stored as 31 - (day - 1), so day 1 becomes
     * 31 and day 31 becomes 1, never 0, and the year is stored as an offset from 1999, so 2005
     * becomes 6.
     */
    InternalLicenseDef(LicenseDef ldef) {
      for(int i = 0; i < 3; i++) {
        if(ldef.expDates[i].isSet()) {
          expDateFields[i].dayBits = 31 - (ldef.expDates[i].getDay() - 1);
          expDateFields[i].monthBits = ldef.expDates[i].getMonth() - 1;
          expDateFields[i].yearBits = ldef.expDates[i].getYear() - 1999;
        }
        else {
          // month 13 marks an unset date
          int time = (int)(System.currentTimeMillis() / 1000L);
          // dayBits comes from the clock, and yearBits is its 5-bit complement, which is the pair
          // the decoder requires when monthBits is 13.
          expDateFields[i].dayBits = time & 31;
          expDateFields[i].monthBits = 13;
          expDateFields[i].yearBits = ~expDateFields[i].dayBits & 31;
        }

        // Check formula shared with the decoder: for day 15, December and 2005 the fields are 17,
        // 11 and 6, so ((34 ^ 6) | ~11) & 63 = 36 | 52 = 52.
        expDateFields[i].checkBits = ((expDateFields[i].dayBits << 1
                              ^ expDateFields[i].yearBits)
                             | ~expDateFields[i].monthBits) & 63;
      }

      for(int i = 0; i < 6; i++) {
        moduleFields[i].modeBits = ldef.moduleLicenses[i].mode;
        // The 2-bit index field cannot hold -1, so 3 stands for no expiry date.
        if(ldef.moduleLicenses[i].expDateIndex == -1)
          moduleFields[i].indexBits = 3;
        else
          moduleFields[i].indexBits = ldef.moduleLicenses[i].expDateIndex;

        // Example: mode 2 with index 3 gives modeCheck 1, indexCheck 0 and mixCheck 2 ^ 3 = 1.
        moduleFields[i].modeCheck = ~moduleFields[i].modeBits & 3;
        moduleFields[i].indexCheck = ~moduleFields[i].indexBits & 3;
        moduleFields[i].mixCheck = (moduleFields[i].modeBits
                                          ^ moduleFields[i].indexBits)
                                         & 3;
      }

      // 'A' maps to 0 and 'a' to 38, so 'z' maps to 63 and still fits in 6 bits.
      if(ldef.serialPrefix[0] >= 'A' && ldef.serialPrefix[0] <= 'Z')
        prefixIndex1 = ldef.serialPrefix[0] - 65;
      else
        prefixIndex1 = ldef.serialPrefix[0] - 'a' + 38;

      if(ldef.serialPrefix[1] >= 'A' && ldef.serialPrefix[1] <= 'Z')
        prefixIndex2 = ldef.serialPrefix[1] - 65;
      else
        prefixIndex2 = ldef.serialPrefix[1] - 'a' + 38;

      serialValue = ldef.serialNumber;
      versionValue = ldef.version;
      maxUsersValue = ldef.maxUsersRaw;
      hostIdLowValue = ldef.hostIdLow;
      hostIdHighValue = ldef.hostIdHigh;
      // For maxUsersRaw 63 this gives auxA 192; the noise bits are part of the complemented
      // values.
      auxA = ~maxUsersValue & 255;
      auxB = ~hostIdLowValue & 255;
      auxC = ~hostIdHighValue & 7;
    }

    InternalLicenseDef(String licenseString)
      throws NumberFormatException {
      // Sums every character of all 32 alphabets and requires the fixed total, so any change to
      // alphabetTable fails here with "checksum error" before the key is read; every alphabet must
      // be 64 characters long or charAt throws.
      int checksum = 0;
      for(int i = 0; i < 32; i++) {
        String entry = alphabetTable[i];
        for(int j = 0; j < 64; j++) {
          int chr = entry.charAt(j);
          checksum += chr;
        }
      }
      if(checksum != checksumExpected)
         throw new NumberFormatException("checksum error");

      // A key is 32 characters in eight groups of four, with dashes at positions 4, 9, ..., 34.
      if((licenseString.length() != keyLength)
         || (licenseString.charAt(4) != '-')
         || (licenseString.charAt(9) != '-')
         || (licenseString.charAt(14) != '-')
         || (licenseString.charAt(19) != '-')
         || (licenseString.charAt(24) != '-')
         || (licenseString.charAt(29) != '-')
         || (licenseString.charAt(34) != '-'))
         throw new NumberFormatException("malformed string");

      // sPos walks the key string and skips a dash when it lands on one, so loop step i reads the
      // i-th non-dash character.
      int sPos = 0;

      for(int i = 0; i < 32; i++) {
        String alphabetEntry = alphabetTable[i];

        char theChar;
        if((theChar = licenseString.charAt(sPos)) == '-') {
          sPos++;
          theChar = licenseString.charAt(sPos);
        }
        // Each key position has its own alphabet; a character not in that alphabet rejects the
        // key.
        int index; if((index = alphabetEntry.indexOf(theChar)) == -1)
           throw new NumberFormatException("invalid string");

        // Java's % keeps the sign, so index 50 gives 11 while index 10 gives -29, whose low six
        // bits read by the helpers are 35; the value lands in slot permutationTable[i], not slot
        // i.
        decodedBits[permutationTable[i]] = (index - 39) % 64;

        sPos++;
      }

      // Each field is rebuilt from slices of two slots, e.g. dayBits takes bits 3-5 of slot 11 as
      // its low three bits and bits 4-5 of slot 4 as its top two.
      expDateFields[0].dayBits = getBits3To5(11) + (getBits4To5(4) << 3);
      expDateFields[0].monthBits = getLow2Bits(1) + (getBits4To5(18) << 2);
      expDateFields[0].yearBits = getBits3To5(2) + (getBits4To5(17) << 3);
      expDateFields[0].checkBits = getLow3Bits(12) + (getLow3Bits(22) << 3);

      expDateFields[1].dayBits = getBits3To5(12) + (getBits2To3(16) << 3);
      expDateFields[1].monthBits = getLow2Bits(8) + (getBits2To3(6) << 2);
      expDateFields[1].yearBits = getLow3Bits(11) + (getBits2To3(19) << 3);
      expDateFields[1].checkBits = getBits3To5(0) + (getLow3Bits(23) << 3);

      expDateFields[2].dayBits = getBits3To5(22) + (getBits2To3(7) << 3);
      expDateFields[2].monthBits = getBits4To5(14) + (getLow2Bits(21) << 2);
      expDateFields[2].yearBits = getBits3To5(9) + (getBits2To3(13) << 3);
      expDateFields[2].checkBits = getBits3To5(23) + (getLow3Bits(0) << 3);

      // Module fields are single 2-bit slices, spread over slots so that no field sits next to its
      // own check bits.
      moduleFields[0].modeBits = getBits2To3(3);
      moduleFields[0].indexBits = getLow2Bits(18);
      moduleFields[0].modeCheck = getBits4To5(8);
      moduleFields[0].indexCheck = getBits2To3(14);
      moduleFields[0].mixCheck = getLow2Bits(16);

      moduleFields[1].modeBits = getLow2Bits(13);
      moduleFields[1].indexBits = getBits4To5(19);
      moduleFields[1].modeCheck = getBits4To5(1);
      moduleFields[1].indexCheck = getLow2Bits(7);
      moduleFields[1].mixCheck = getBits2To3(10);

      moduleFields[2].modeBits = getLow2Bits(4);
      moduleFields[2].indexBits = getBits2To3(17);
      moduleFields[2].modeCheck = getBits4To5(6);
      moduleFields[2].indexCheck = getLow2Bits(15);
      moduleFields[2].mixCheck = getBits4To5(21);

      moduleFields[3].modeBits = getBits4To5(10);
      moduleFields[3].indexBits = getBits4To5(3);
      moduleFields[3].modeCheck = getLow2Bits(20);
      moduleFields[3].indexCheck = getBits2To3(4);
      moduleFields[3].mixCheck = getLow2Bits(14);

      moduleFields[4].modeBits = getLow2Bits(6);
      moduleFields[4].indexBits = getBits2To3(21);
      moduleFields[4].modeCheck = getBits4To5(16);
      moduleFields[4].indexCheck = getLow2Bits(10);
      moduleFields[4].mixCheck = getBits4To5(13);

      moduleFields[5].modeBits = getBits2To3(1);
      moduleFields[5].indexBits = getBits4To5(5);
      moduleFields[5].modeCheck = getLow2Bits(17);
      moduleFields[5].indexCheck = getBits2To3(8);
      moduleFields[5].mixCheck = getBits2To3(18);

      // serialValue is 14 bits (4 + 4 + 2 + 4), up to 16383, so the range 1..9999 is enforced
      // separately below.
      prefixIndex1 = getLow3Bits(9) + (getLow3Bits(2) << 3);
      prefixIndex2 = getBits3To5(25) + (getLow3Bits(27) << 3);
      serialValue = getLow4Bits(5) + (getBits2To5(20) << 4)
                           + (getBits4To5(15) << 8);
      serialValue += getLow4Bits(29) << 10;
      versionValue = getBits2To3(15) + (getLow2Bits(3) << 2)
                             + (getBits4To5(7) << 4) + (getLow2Bits(19) << 6);
      maxUsersValue = getLow2Bits(26) + (getLow2Bits(31) << 2)
                              + (getBits2To5(24) << 4);
      hostIdLowValue = getBits2To5(30) + (getBits4To5(28) << 4)
                             + (getLow2Bits(24) << 6);
      // Three bits: host id bits 8-9 plus the noise bit.
      hostIdHighValue = getBits3To5(27);
      auxA = getLow2Bits(30) + (getLow4Bits(28) << 2) + (getBits4To5(29) << 6);
      auxB = getBits2To5(26) + (getBits2To5(31) << 4);
      auxC = getLow3Bits(25);

      // Checks run in the order dates, modules, serial, aux values, and the first failing group
      // decides the exception message.
      boolean fault = false;

      for(int i = 0; i < 3; i++) {
        // Month 13 marks an unset date, valid only when yearBits is the complement of dayBits; a
        // set date needs dayBits nonzero, since 0 would mean day 32, and a month index of at most
        // 11.
        if(expDateFields[i].monthBits == 13) {
          if(expDateFields[i].yearBits != (~expDateFields[i].dayBits & 31)) {
            fault = true; break;
          }
        } else {
          if(expDateFields[i].dayBits == 0) {
            fault = true; break;
          }
          if(expDateFields[i].monthBits > 11) {
            fault = true; break;
          }
        }
        // Recomputes the encoder's check formula, so a single changed day, month or year bit is
        // normally caught here.
        if(expDateFields[i].checkBits != (((expDateFields[i].dayBits << 1
                                 ^ expDateFields[i].yearBits)
                                | ~expDateFields[i].monthBits)
                               & 63))
        {
          fault = true; break;
        }
      }
      if(fault) throw new NumberFormatException("invalid exp date");

      for(int i = 0; i < 6; i++) {
        if(moduleFields[i].modeCheck != (~moduleFields[i].modeBits & 3)) {
          fault = true; break;
        }
        if(moduleFields[i].indexCheck
           != (~moduleFields[i].indexBits & 3)) {
          fault = true; break;
        }
        if(moduleFields[i].mixCheck
           != ((moduleFields[i].modeBits ^ moduleFields[i].indexBits) & 3)) {
          fault = true; break;
        }
      }
      if(fault)
         throw new NumberFormatException("invalid module license");

      // Rejects prefix values in the gap 26..37 that no letter maps to.
      if(prefixIndex1 > 25 && prefixIndex1 < 38) fault = true;
      else if(prefixIndex2 > 25 && prefixIndex2 < 38) fault = true;
      else if(serialValue < 1 || serialValue > 9999) fault = true;

      if(fault)
         throw new NumberFormatException("invalid serial number");

      if(auxA != (~maxUsersValue & 255)) fault = true;
      else if(auxB != (~hostIdLowValue & 255)) fault = true;
      else if(auxC != (~hostIdHighValue & 7)) fault = true;

      if(fault)
         throw new NumberFormatException("invalid aux values");
    }

    /**
     * Reverses the encoding: dayBits 17, monthBits 11 and yearBits 6 give day 15, month 12 and
     * year 2005.
     */
    void writeTo(LicenseDef ldef) {
      for(int i = 0; i < 3; i++) {
        if(expDateFields[i].monthBits == 13) {
          ldef.expDates[i] = new ExpDate();
        } else
          ldef.expDates[i] = new ExpDate(1999 + expDateFields[i].yearBits, 
                                         expDateFields[i].monthBits + 1,
                                         31 - expDateFields[i].dayBits + 1);
      }

      for(int i = 0; i < 6; i++) {
        ldef.moduleLicenses[i].mode = moduleFields[i].modeBits;
        if(moduleFields[i].indexBits == 3)
          ldef.moduleLicenses[i].expDateIndex = -1;
        else ldef.moduleLicenses[i].expDateIndex = moduleFields[i].indexBits ;

      }

      // 0..25 maps back to 'A'..'Z', and 38..63 to 'a'..'z', so 40 gives 'c'.
      if(prefixIndex1 <= 25) ldef.serialPrefix[0] = (char)(prefixIndex1 + 65);
      else
        ldef.serialPrefix[0] = (char)(prefixIndex1 - 38 + 97);

      if(prefixIndex2 <= 25) ldef.serialPrefix[1] = (char)(prefixIndex2 + 65);
      else
        ldef.serialPrefix[1] = (char)(prefixIndex2 - 38 + 97);

      ldef.serialNumber = serialValue;
      ldef.version = versionValue;
      // Raw values are copied with their noise bits; getMaxUsers and getHostId strip them.
      ldef.maxUsersRaw = maxUsersValue;
      ldef.hostIdLow = hostIdLowValue;
      ldef.hostIdHigh = hostIdHighValue;
    }
  }

  /**
   * writeTo runs only after the decoding constructor has passed every check, so a rejected key
   * leaves this object unchanged.
   */
  void importLicenseKey(String licenseKey)
    throws NumberFormatException {
    new InternalLicenseDef(licenseKey).writeTo(this);
  }

  /**
   * Output character i is key character permutationTable[31 - i]; pos + pos / 4 turns a character
   * index into a string index past the dashes, so character 14 is read from position 17.
   */
  static String unshuffleKey(String key)
    throws NumberFormatException {
    if((key.length() != keyLength) || (key.charAt(4) != '-') ||
       (key.charAt(9) != '-') || (key.charAt(14) != '-') || 
       (key.charAt(19) != '-') || (key.charAt(24) != '-') || 
       (key.charAt(29) != '-') || (key.charAt(34) != '-')) {
      throw new NumberFormatException("malformed string");
    }

    String result = "";
    for(int i = 0; i < 32; i++) {
      int pos = permutationTable[31 - i];
      result = new StringBuffer(String.valueOf(result)).append(key.charAt(pos + pos / 4)).toString();
      // Stops before a trailing dash, so the result has the same 39-character format as the input.
      if(i == 31) break;
      if(i % 4 == 3)
        result = new StringBuffer(String.valueOf(result)).append('-').toString();
    }
    return result;
  }

  /**
   * For each output position i this finds the j with permutationTable[31 - j] == i and takes key
   * character j, which undoes unshuffleKey, so shuffleKey(unshuffleKey(k)) equals k.
   */
  static String shuffleKey(String key)
    throws NumberFormatException {
    if((key.length() != keyLength) || (key.charAt(4) != '-') ||
       (key.charAt(9) != '-') || (key.charAt(14) != '-') || 
       (key.charAt(19) != '-') || (key.charAt(24) != '-') || 
       (key.charAt(29) != '-') || (key.charAt(34) != '-')) {
      throw new NumberFormatException("malformed string");
    }

    String result = "";
    for(int i = 0; i < 32; i++) {
      for(int j = 0; j < 32; j++) {
        if(i == permutationTable[31 - j]) {
          result = new StringBuffer(String.valueOf(result)).append(key.charAt(j + j / 4)).toString();
          break;
        } 
      }

      if(i == 31) break;
      if(i % 4 == 3) {
        result = new StringBuffer(String.valueOf(result)).append('-').toString();
      }
    }
    return result;
  }

  /**
   * One alphabet per key position; a character's value is its index in that position's alphabet,
   * and the contents are pinned by checksumExpected.
   */
  private static final String[] alphabetTable = { "W@PxJqCk6e}X$RyKsEl7f1Y%S[LtFn9g2a&T]NvGoAi3b|V!OwIpBj5d{#QrD0zm",
                                       "8f1Z^S[MuFn9h2a&U]NvHpAi4c|V@PwIqCj5d}W#QyJrDl7e0Y%RzLtEmgTGo3b!",
                                       "OvHpBi4c{V@PxJqCk6d}X$QyKsDl7f0Y%SzLtFn8g2a^T]NuGoAh3b|U!wIj5W#r",
                                       "Ck6e}X$RzKsEm7f1Z%S[MtFn9g2a&T]NvHoAi4b|V@OwIqBj5d{W#QyJrDl0YL8^",
                                       "T[MuGn9h3a&U!NvHpAi4c{V@PxIqCk5d}X#QyKrDl7e0Y%SzLtFm8g2Z^]ob|OwB",
                                       "j4c{W@PxJqCk6e}X$RyKsEl7f1Y%S[LtFn8g2a&T]NvGoAi3b|V!OwIpB5d#QrD0",
                                       "X$RzKsEm8f1Z^S[MuFn9h2a&U]NvHoAi4c|V@PwIqCj5d}W#QyJrDl7e0Y%LtgTG",
                                       "o9h3b&U!OvHpBi4c{V@PxJqCk6d}X$QyKsDl7f0Y%SzLtFn8g2a^T]NuGA|wIj5W",
                                       "#PxJrCk6e}X$RzKsEm7f1Z%S[MtFn9g2a&T]NvHoAi4b|V@OwIqBj5d{WQyDl0YL",
                                       "sEm8f1Z^T[MuGn9h3a&U!NvHpAi4c|V@PxIqCk5d}X#QyKrDl7e0Y%SzLtFg2]ob",
                                       "|U!OwHpBj4c{W@PxJqCk6d}X$RyKsEl7f1Y%S[LtFn8g2a&T]NvGoAi3bVI5#QrD",
                                       "k6e0X$RzKsEm8f1Z^S[MuFn9h2a&U]NvHoAi4c|V@PwIqCj5d}W#QyJrDl7Y%Ltg",
                                       "1Z^T[MuGo9h3b&U!OvHpBi4c{V@PxIqCk6d}X$QyKsDl7f0Y%SzLtFn8g2a]NA|w",
                                       "IpBj5c{W#PxJrCk6e}X$RyKsEm7f1Z%S[MtFn9g2a&T]NvHoAi4b|V@OwqdQDl0Y",
                                       "$RzLsEm8f1Z^T[MuGn9h3a&U!NvHpAi4c|V@PxIqCk5d}X#QyKrDl7e0Y%StFg2]",
                                       "MuGo9h3b|U!OwHpBj4c{W@PxJqCk6d}X$RyKsEl7f1Y%S[LtFn8g2a&T]NvAiVI5",
                                       "d{W#QxJrDk6e0X$RzKsEm7f1Z^S[MuFn9h2a&U]NvHoAi4c|V@PwIqCj5}ylY%Lt",
                                       "Em8g1Z^T[MuGo9h3b&U!OvHpBi4c{V@PxIqCk6d}X$QyKsDl7f0Y%SzLtFn2a]NA",
                                       "h3b|U!OwIpBj5c{W#PxJrCk6e}X$RyKsEm7f1Z%S[MtFn9g2a&T]NvHoAi4V@qdQ",
                                       "yJrDl6e0Y$RzLsEm8f1Z^S[MuGn9h3a&U!NvHpAi4c|V@PxIqCk5d}X#QK7%tFg2",
                                       "Z^T]MuGo9h3b&U!OwHpBj4c{W@PxJqCk6d}X$RyKsEl7f1Y%S[LtFn8g2aNvAi|V",
                                       "!OwIpBj5d{W#QxJrDk6e0X$RzKsEm7f1Z^S[MuFn9h2a&U]NvHoAi4c|V@PqC}yl",
                                       "7e0Y%RzLtEm8g1Z^T[MuGn9h3b&U!OvHpBi4c{V@PxIqCk6d}X$QyKsDlfSF2a]N",
                                       "uGoAh3b|U!OwHpBj5c{W#PxJrCk6e}X$RyKsEm7f1Z%S[MtFn9g2a&T]Nvi4V@Iq",
                                       "Bj5d{W#QyJrDl6e0Y$RzLsEm8f1Z^S[MuGn9h3a&U!NvHpAi4c|V@PxIqCk}XK7%",
                                       "SzLtFm8g2Z^T]MuGo9h3b&U!OwHpBj4c{W@PxJqCk6d}X$RyKsEl7f1Y%[naNvAi",
                                       "3b|V!OwIpBj5c{W#QxJrDk6e0X$RzKsEm7f1Z^S[MuFn9h2a&U]NvHoAi4@PqCd}",
                                       "W#QyJrDl6e0Y%RzLtEm8g1Z^T[MuGn9h3b&U!OvHpBi4c{V@PxIqCkd}X$Ks7fSF",
                                       "n8g2a^T]NuGoAh3b|U!OwHpBj5c{W#PxJrCk6e}X$RyKsEm7f1Z%S[MtF9&vi4V@",
                                       "OwIqBj5d{W#QxJrDl6e0Y$RzLsEm8f1Z^S[MuGn9h3a&U!NvHpAi4c|V@PCk}XyK",
                                       "rDl7e0Y%RzLtFm8g2Z^T]MuGo9h3b&U!OwHpBj4c{W@PxJqCk6d}X$yKsEf1S[na",
                                       "&T]NvGoAi3b|V!OwIpBj5c{W#QxJrDk6e0X$RzKsEm7f1Z^S[MuFn9h2aUH4@PqC" };
  private static final int checksumExpected = 173748;
  /**
   * 32 key characters plus 7 dashes.
   */
  private static final int keyLength = 39;

  /**
   * A permutation of 0..31 that sends key position i to decoded slot permutationTable[i];
   * shuffleKey and unshuffleKey rely on each value appearing once.
   */
  private static final int[] permutationTable = { 2, 17, 31, 14, 28, 
                                            11, 26, 8, 23, 5, 
                                            20, 3, 0, 29, 12, 
                                            9, 6, 21, 18, 15, 30, 
                                            27, 24, 7, 4, 1, 16, 
                                            13, 10, 25, 22, 19 };

  /**
   * Names for the four mode values 0..3 that setMode accepts.
   */
  static final int MODE_NONE = 0;
  static final int MODE_ONE = 1;
  static final int MODE_TWO = 2;
  static final int MODE_THREE = 3;
}
