/*
 * Carries only a UserRepository field, set by whichever component injects it.
 */
package com.ixlevio.user.profile.edit

import com.ixlevio.user.data.UserRepository
import javax.inject.Inject

/**
 * Holds the repository through which profile edits are saved.
 */
class EditProfileController {
    @Inject
    lateinit var userRepository: UserRepository
}
