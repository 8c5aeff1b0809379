package app.core;

// What the query page does when its date changes, as the query_page_snapshot payload's status gives it
// (QueryPageSnapshot.dateChangeAction). The enum of its three values is ProfitStatus (DEFAULT, PRIMARY,
// SECONDARY), which LicensePrefs builds: it implements this type.
public interface DateChangeAction {
}
