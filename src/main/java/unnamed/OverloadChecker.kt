/*
 * Runs only the first check whose isApplicable accepts the function and returns its result, so the
 * order of checks decides precedence.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.util.Checks

abstract class OverloadChecker {
    abstract val checks: List<Checks>

    fun checkFunction(functionDescriptor: FunctionDescriptorRef): CheckResult {
        for (check in checks) {
            if (!check.isApplicable(functionDescriptor)) continue

            return check.checkAll(functionDescriptor)

        }

        // No applicable check: the function passes
        return CheckResult.Success
    }
}
