/*
 * Adds indexed lookup of a LookupEntry by name, which may be null.
 */
package unnamed

import kotlin.SinceKotlin

@SinceKotlin("1.1")
public interface ValueLookup : BaseLookup {
  public operator fun get(name: String): LookupEntry?
}
