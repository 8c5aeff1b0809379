package app.core;

import java.util.Random;

// kotlin.random.AbstractPlatformRandom: a random source backed by a java.util.Random.
public abstract class SeededRandomBase {
    public abstract Random getRandom();
}
