/*
 * Hands out two DesEncrypter instances, one for manager data and one for patient data. Each is
 * created on first request from its own fixed passphrase and then reused for every later caller.
 */
package at.ixdavan.genome.pathwaydb.utils;

import at.ixdavan.genome.crypt.DesEncrypter;

public class SecurityFactory
{
  private static DesEncrypter managerEncrypter = null;
  private static DesEncrypter patientEncrypter = null;

  public SecurityFactory()
  {
  }

  public static DesEncrypter getManagerEncrypterInstance()
  {
    if (managerEncrypter == null)
      managerEncrypter = new DesEncrypter("MANAGER_PASSPHRASE_PLACEHOLDER");

    return managerEncrypter;

  }

  public static DesEncrypter getPatientEncrypterInstance()
  {
    if (patientEncrypter == null)
      patientEncrypter = new DesEncrypter("PATIENT_PASSPHRASE_PLACEHOLDER");

    return patientEncrypter;

  }
}
