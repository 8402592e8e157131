// Stand-in for the Zendesk Support SDK (not served by any registry): who the support screens speak for.
package zendesk.core;

public interface Identity {
}
