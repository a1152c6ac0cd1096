package abstractarrow.reza.jadvalclassic;

/**
 * Helper class that serves as an access point for all permissions available in this application
 */
public final class Manifest {


    /**
     * Each constant is a permission name prefixed with the application package.
     */
    public static final class permission {
        public static final String C2D_MESSAGE = "abstractarrow.reza.jadvalclassic.permission.C2D_MESSAGE";
    }
}
