/*
 * Splits a command line into a module name and an argument string. The first whitespace token has
 * hyphens turned into underscores and is lowercased. It is then matched against Data.modules,
 * allowing a plural, possessive or trailing punctuation form. A first token that matches nothing
 * makes the whole line a "say" command, with that token as the start of its arguments. failed
 * starts true and stays true on null or empty input, or when parsing throws.
 */
import java.util.StringTokenizer;

/**        

	parser of commands passed to the modules
**/

public class Command {

    int numArgs = 0;
    boolean failed = true;
    String args = "";
    String cmd = "";
    String rawmod = "";
    String module = "";
    String host = "";
    boolean remote = true;
    boolean echo = false;
    
    public Command (String ocmd) {
	this (ocmd, "");
    }
    
    public Command (String ocmd, boolean echo) {
	this (ocmd, "");
	this.echo = echo;
    }
    
    public Command (String ocmd, String host) {
	super();
	if (host != "") {
	    remote = true;
	    this.host = host.toUpperCase();
	}
	try {
	    if (ocmd != null && ocmd != "") {
		cmd = ocmd;
		StringTokenizer st = new StringTokenizer(ocmd);
		// Every token after the first is an argument, so "zap it now" gives 2.
		numArgs = st.countTokens()-1;
		rawmod = st.nextToken();
		module = rawmod.replace('-','_').toLowerCase();
		outer:
		for (int i=0; i<Data.modules.length; i++) {
		    // The first array entry whose name starts the token and whose suffix is one of those
		    // listed wins; "Dogs," becomes "dogs," and matches "dog" plus "s,".
		    if (module.startsWith(Data.modules[i]))
			if (module.equals(Data.modules[i]) ||
			    module.equals(Data.modules[i]+"s") ||
			    module.equals(Data.modules[i]+",") ||
			    module.equals(Data.modules[i]+".") ||
			    module.equals(Data.modules[i]+"?") ||
			    module.equals(Data.modules[i]+"!") ||
			    module.equals(Data.modules[i]+"s,") ||
			    module.equals(Data.modules[i]+"s.") ||
			    module.equals(Data.modules[i]+"s!") ||
			    module.equals(Data.modules[i]+"s?") ||
			    module.equals(Data.modules[i]+"'s") ||
			    module.equals(Data.modules[i]+"'s.") ||
			    module.equals(Data.modules[i]+"'s,") ||
			    module.equals(Data.modules[i]+"'s?") ||
			    module.equals(Data.modules[i]+"'s!") ||
			    module.equals(Data.modules[i]+":")) {
			    module = Data.modules[i];
			    failed = false;
			    break outer;
			}
		}
		// handle default case of 'say'
		if (failed) {
		    // "hello there" gives args "hello ", then the loop adds "there" with no leading space;
		    // a lone "hello" gives "hello".
		    args = rawmod + (numArgs>0 ? " ":"");
		    module = "say";
		    rawmod = "say";
		    failed = false;
		}
		
		// if there are arguments get them
		for (int i=0; i<numArgs; i++)
		    args = new String(args+(i==0 ? "" : " ")+st.nextToken());
	    } else failed = true;
	} catch (Exception e) {
	    // Any exception is printed and marks the parse as failed, so callers check parseFailed.
	    System.out.println(e);
	    failed = true;
	}
    }
    
    public boolean parseFailed () {
	return failed;
    }
    
    public boolean echo () {
	return echo;
    }
    
    public int numArgs () {return numArgs;}
    public String getArgs () {return args;}
    public String getHost () {return host;}
    public String getCmd () {return cmd;}
    public String getRawMod () {return rawmod;}
    public String getModule () {return module;}
    
    public String toString () {return getCmd();}
}
