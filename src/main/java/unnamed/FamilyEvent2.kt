/*
 * Closed set of family events for the family channel, including an empty marker object.
 * FamilyMemberInfo exposes no public fields.
 */
package unnamed

sealed class FamilyEvent2 {

    object FamilyEmpty : FamilyEvent2()

    class FamilyInfo(var familyId: Long, var familyName: String) : FamilyEvent2()

    class FamilyMemberInfo(
        private var familyId: Long,
        private var familyName: String,
        private var isAdmin: Boolean
    ) : FamilyEvent2()

    class FamilyNameInfo(var familyName: String) : FamilyEvent2()

}
