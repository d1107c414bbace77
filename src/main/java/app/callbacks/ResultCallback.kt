/*
 * Declares a generic callback marker type, parameterized by RESULT, without members.
 */
package app.callbacks

interface ResultCallback<RESULT>
