package app.core;

// A customer's query result (run_query's JSON) as MainActivity.showQueryData takes it; every ResultObject is one.
public interface QueryData {
}
