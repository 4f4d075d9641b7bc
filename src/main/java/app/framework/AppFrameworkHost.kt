/*
 * Declares a view model host that adds nothing to what BaseViewModel provides.
 */
package app.framework

import com.minovex.framework.BaseViewModel

class AppFrameworkHost : BaseViewModel()
