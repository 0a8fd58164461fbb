package com.cyvitia.common.client.utils;

/**
 * The Class ParameterValueEncryptor.
 */
public class ParameterValueEncryptor
{

    /** The encryption. */
    private final Encryption encryption = new Encryption("PARAMETER_VALUE_ENCRYPTOR");

    /** The instance. */
    private static ParameterValueEncryptor theInstance;

    static
    {
        theInstance = new ParameterValueEncryptor();
    }

    /**
     * Instantiates a new parameter value encryptor.
     */
    private ParameterValueEncryptor()
    {

    }

    /**
     * Encrypt.
     * 
     * @param oldStr
     *            the old str
     * @return the string
     */
    public static String encrypt(String oldStr)
    {

        String rtn = theInstance.encryption.encrypt(oldStr);

        // replace '=' and '+' with tokens; decrypt reverses this
        rtn = rtn.replaceAll("=", "_EQUALS_");

        rtn = rtn.replaceAll("\\+", "_PLUS_");

        return rtn;
    }

    /**
     * Decrypt.
     * 
     * @param oldStr
     *            the old str
     * @return the string
     */
    public static String decrypt(String oldStr)
    {

        // This must undo encrypt's replacements before the cipher sees the text. A null argument
        // throws here.
        oldStr = oldStr.replaceAll("_EQUALS_", "=");

        oldStr = oldStr.replaceAll("_PLUS_", "+");

        return theInstance.encryption.decrypt(oldStr);
    }

    /**
     * The main method.
     * 
     * @param args
     *            the arguments
     */
    public static void main(String[] args)
    {

        String toEncrypt = "101fsh";

        String encrypted = ParameterValueEncryptor.encrypt(toEncrypt);

        String decrypted = ParameterValueEncryptor.decrypt(encrypted);

        System.out.println("toEncrypt: " + toEncrypt);

        System.out.println("encrypted: " + encrypted);

        System.out.println("decrypted: " + decrypted);
    }
}
