/*
 * Declares an empty class with no members or constructor parameters.
 */
package modules.baseproject.common

class BaseProjectConstants
