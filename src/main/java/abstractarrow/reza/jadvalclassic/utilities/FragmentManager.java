/*
 * A static record of the current screen, starting at FRAGMENT_MAIN.
 */
package abstractarrow.reza.jadvalclassic.utilities;

public class FragmentManager
{
	public static final int FRAGMENT_MAIN = 1;
	public static int fragment = FRAGMENT_MAIN;
}
