/*
 * Looks up classpath resources relative to this class's package, returning null when absent.
 */
package cite.vlab.common;

import java.net.URL;

public class Resources {

    private Resources() {
        
    }
    
    public static URL getResource(String filename) {
        return Resources.class.getResource(filename);
    }    
	
}
