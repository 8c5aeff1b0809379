package app.core;

// A JSON object (the summary grid of a result) under another name; every JsonMap is one.
public interface ResultObject extends QueryData {
}
