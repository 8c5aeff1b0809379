package app.core;

import java.util.ArrayList;

// kotlin.collections.ArrayList<String> (mutableListOf) under another name.
public class StringList extends ArrayList<String> {
}
