/*
 * Product identifiers for in-app purchases and the public key given to IabHelper; InAppBillingMgr
 * takes CROSSWORD_KEY_HELP and PUBLIC_KEY from here.
 */
package abstractarrow.reza.jadvalclassic.in_app_billing;

public class Billing
{
	public static final String COIN_50 = "coin_50";
	public static final String COIN_100 = "coin_100";
	public static final String COIN_200 = "coin_200";
	public static final String COIN_400 = "coin_400";
	public static final String JC_COIN_3000 = "jc_coin_3000";
	public static final String COIN_1000 = "coin_1000";
	public static final String CROSSWORD_KEY_HELP = "crossword_key_help";
	public static final String PUBLIC_KEY = "YOUR_BAZAAR_PUBLIC_KEY";



}
