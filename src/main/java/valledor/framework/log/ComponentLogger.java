package valledor.framework.log;

import java.util.Hashtable;

/**
 * This class implements the logging function with the android DDMS tool "logcat".
 * Logs are classified by names.
 * It provides 3 severity: debug, error, verbose.
 * 
 * You could use like this: 
 * ComponentLogger log = ComponentLogger.getInstance(getClass().getSimpleName());
 */
public class ComponentLogger
{
	/** cache for more than one logs */
	private static Hashtable<String, ComponentLogger> instances
		= new Hashtable<String, ComponentLogger>();
	
	private String name;
	
	/**
	 * private constructor avoid creating instance from outer.
	 */
    private ComponentLogger(String n)
    { 
        name = n; 
    }
    
    /**
     * get logger instance based on the log name
     * @param n: log name
     * @return logger instance
     */
    static public ComponentLogger getInstance(String n)
    {
        // Hashtable rejects null keys, so a null name throws NullPointerException here. Entries
        // are never removed, so each distinct name keeps one logger for the life of the process.
        ComponentLogger l = instances.get(n);
        if (l == null)
        {
            l = new ComponentLogger(n);
            instances.put(n, l);
        }

        return l;
    }
    
    /**
     * print the log with verbose severity.
     * @param message: message to be printed
     */
    public void verbose(String message)
    { 
        // The flag is read on every call, and the message is only built when logging is on. All
        // loggers share one tag, so output looks like "{Thread:main}[Billing:] text".
        if(SafLogConfig.enabled)
            android.util.Log.v("[SAF_FRAMEWORK_IAP]", "{Thread:" + Thread.currentThread().getName() + "}" + "[" + name + ":" + "] " + message); 
    }

        
    public void debug(String message)
    { 
        if(SafLogConfig.enabled)
            android.util.Log.d("[SAF_FRAMEWORK_IAP]", "{Thread:" + Thread.currentThread().getName() + "}" + "[" + name + ":" + "] " + message); 
    }
    
    public void error(String message)
    { 
        if(SafLogConfig.enabled)
            android.util.Log.e("[SAF_FRAMEWORK_IAP]", "{Thread:" + Thread.currentThread().getName() + "}" + "[" + name + ":" + "] " + message); 
    }
}
