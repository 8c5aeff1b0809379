/*
 * Supplies the calling thread's ThreadLocalRandom as the generator for SeededRandomBase.
 */
package app.core;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public final class ThreadLocalRandomProvider extends SeededRandomBase {
   @Override
   public final Random getRandom() {
      return ThreadLocalRandom.current();
   }
}
