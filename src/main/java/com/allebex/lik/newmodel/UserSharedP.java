package com.allebex.lik.newmodel;

import java.math.BigDecimal;

/**
 * Contains data / device preferences values for the user
 *
 */
public class UserSharedP
{

    /**
     * Value to increment the bar points
     */
    private BigDecimal pointIncrementBar;

    /**
     * Getter for the value of the increment of the bar points
     *
     * @return BigDecimal, value to add to the number of points
     */
    public BigDecimal getPointIncrementBar()
    {
        // Null until set. This holds a BigDecimal, while UserInfoDB keeps the same setting as an
        // int.
        return pointIncrementBar;
    }

    /**
     * Setter for the value of the increment of the bar points
     *
     * @param pointIncrementBar The number to add
     */
    public void setPointIncrementBar(BigDecimal pointIncrementBar)
    {
        // The value is stored as given, with no rounding or range check.
        this.pointIncrementBar = pointIncrementBar;
    }
}
