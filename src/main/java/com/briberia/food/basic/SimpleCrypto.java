package com.briberia.food.basic;

/**
 * The app's address decryption. The constants it was written for stay encrypted here: decrypt
 * decodes nothing and always fails, so SharedPreferencesManager.decrypt returns "" and the loaders
 * read the addresses that Utils.getUrls sets from the server setting.
 */
public class SimpleCrypto {

	/**
	 * Every call throws, whatever the seed or text, so no caller ever gets plain text back.
	 */
	public static String decrypt(String seed, String encrypted) throws Exception {
		throw new Exception("no key for " + seed);
	}
}
