package app.core;

import kotlin.NoWhenBranchMatchedException;

// kotlin.NoWhenBranchMatchedException under the name the callers throw.
public class UnmatchedBranchError extends NoWhenBranchMatchedException {
}
