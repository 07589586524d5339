import cz.quararia.platform.commons.uri.UESURI;
import cz.quararia.platform.commons.uri.UESURIBuilder;
import cz.quararia.platform.commons.uri.UESURIBuilderImpl;
import cz.quararia.platform.container.UESComponentFactory;

/**
 * Resolves each URI given on the command line, prints its parts, then the string of the URI that a builder makes of
 * it. Run after the build: <code>java -cp target/classes examples/UESURIExample.java URI...</code>
 */
public class UESURIExample {

    /**
     * Resolves and prints each argument; one that does not parse prints why, and the next goes on.
     * 
     * @param aArgs The URIs to resolve
     */
    public static void main(String[] aArgs) {
        for (String arg : aArgs) {
            System.out.println(arg);
            try {
                // Both format exceptions extend RuntimeException, so an unparseable argument lands
                // in the catch below and the loop goes on.
                UESURI uri = UESURIBuilderImpl.resolve(arg);
                System.out.println("  scheme:     " + uri.getScheme());
                System.out.println("  authority:  " + uri.getAuthority());
                System.out.println("  territory:  " + uri.getTerritory());
                System.out.println("  entity:     " + uri.getEntityPart());
                System.out.println("  use case:   " + uri.getUseCase());
                System.out.println("  action:     " + uri.getAction());
                System.out.println("  parameters: " + uri.getParameters());
                System.out.println("  fragment:   " + uri.getFragment());

                UESURIBuilder builder = UESComponentFactory.getComponent(UESURIBuilder.class);
                // The builder parses the string again, so this line shows what its own parsing
                // keeps, next to the parts resolved above.
                System.out.println("  built:      " + builder.parseURI(arg).toUESURI());
            } catch (RuntimeException e) {
                // This also prints the IllegalStateException the container throws when no
                // component is registered.
                System.out.println("  refused:    " + e.getMessage());
            }
        }
    }
}
