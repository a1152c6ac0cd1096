package abstractarrow.reza.jadvalclassic.in_app_billing;

import java.util.HashMap;
import java.util.Map;

/**
 * The purchases the user owns, by product id.
 */
public class Inventory
{
	private final Map<String, Purchase> purchases = new HashMap<>();

	void addPurchase(Purchase purchase)
	{
		purchases.put(purchase.getSku(), purchase);
	}

	public Purchase getPurchase(String sku)
	{
		return purchases.get(sku);
	}
}
