/*
 * Abstract base that adds no members of its own to ListUtils.
 */
package app.core;

public abstract class BaseModel extends ListUtils
{
}
