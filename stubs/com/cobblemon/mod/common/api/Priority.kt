// Stand-in for Cobblemon's priorities, highest first.
package com.cobblemon.mod.common.api

enum class Priority { NORMAL, LOWEST }
