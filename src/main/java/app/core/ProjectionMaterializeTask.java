/*
 * Value object for a record date, a customer name and a set of region codes, with equality,
 * hashing and text form built from all three.
 */
package app.core;

import java.util.Set;

/**
 * 投影物化任务。
 */
public final class ProjectionMaterializeTask {
    public final String recordDate;
    public final String customerName;
    public final Set regionCodes;

    /**
     * The fields are not null-checked, yet equals and hashCode dereference each one, so all three
     * must be non-null.
     */
    public ProjectionMaterializeTask(String recordDate, String customerName, Set regionCodes) {
        this.recordDate = recordDate;
        this.customerName = customerName;
        this.regionCodes = regionCodes;
    }

    /**
     * @return 相同的对象，返回 true，否则返回 false
     */
    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ProjectionMaterializeTask) {
                ProjectionMaterializeTask projectionMaterializeTask = (ProjectionMaterializeTask) obj;
                // regionCodes is compared with Set.equals, so only membership counts, not element
                // order.
                if (this.recordDate.equals(projectionMaterializeTask.recordDate) && this.customerName.equals(projectionMaterializeTask.customerName) && this.regionCodes.equals(projectionMaterializeTask.regionCodes)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The set hash of regionCodes is added to the combined string hash of recordDate (times
        // 31) and customerName. Every field compared in equals feeds the hash, so equal objects
        // hash equally.
        return this.regionCodes.hashCode() + AppUtils.combineStringHash(this.recordDate.hashCode() * 31, 31, this.customerName);
    }

    /**
     * @return ProjectionMaterializeTask(recordDate=, customerName=, regionCodes=)
     */
    @Override
    public final String toString() {
        StringBuilder sb = AppUtils.appendFive("ProjectionMaterializeTask(recordDate=", this.recordDate, ", customerName=", this.customerName, ", regionCodes=");
        sb.append(this.regionCodes);
        sb.append(")");
        return sb.toString();
    }
}
