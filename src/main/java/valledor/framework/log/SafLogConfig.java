package valledor.framework.log;

/**
 * Switch for ComponentLogger output.
 */
public class SafLogConfig {

	public static boolean enabled = false;
}
