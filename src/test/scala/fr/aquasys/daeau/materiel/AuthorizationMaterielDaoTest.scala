/*
 * Checks the DAO's access and reference rules, with each test resetting the tables to its own
 * fixture of users, equipments and centrals.
 */
package fr.aquasys.daeau.materiel

import fr.aquasys.daeau.materiel.TestDatabase._
import fr.aquasys.daeau.materiel.itf.AuthorizationMaterielDao
import org.junit.Assert.assertEquals
import org.junit.Test

class AuthorizationMaterielDaoTest {
  private val dao = instance(classOf[AuthorizationMaterielDao])

  @Test def checksMateriel(): Unit = {
    reset("INSERT INTO mat_utilisateurs VALUES ('admin', '1', NULL), ('bob', '0', 5), ('ann', NULL, NULL)",
      "INSERT INTO mat_equipements (administrateur, idcentrale, idsim) VALUES (5, 2, 8), (7, 3, NULL)")
    def check(id: Int, administrator: Option[Int], login: String) =
      dao.checkMateriel(id, administrator, login, "mat_centrales_situations", "idcentrale", "idcentrale")
    // admin passes for any id; bob passes when he is the given administrator or his equipment
    // holds the central. He fails for central 3, held by 7's equipment, and for central 1 without
    // administrator 5. An unknown login and ann, with no admin flag and no contributor code, fail.
    assertEquals(Seq(true, true, true, false, false, false, false), Seq(
      check(9, None, "admin"), check(1, Some(5), "bob"), check(2, None, "bob"), check(3, Some(7), "bob"),
      check(1, None, "bob"), check(1, Some(5), "nobody"), check(2, None, "ann")))
    assertEquals(true, dao.checkMateriel(8, None, "bob", "mat_sim_situations", "idsim", "idsim"))
  }

  @Test def checksReferencesAndEquipments(): Unit = {
    reset("INSERT INTO mat_centrales (reference) VALUES ('R1'), ('R2')",
      "INSERT INTO mat_equipements (idcentrale) VALUES (2)")
    // R1 is central 1's reference, so it counts as taken except when the id given is 1 itself; R9
    // is unused, and type 4 is not looked up in the centrals.
    assertEquals(Seq(true, false, true, false, false), Seq(dao.checkReference("R1", 1),
      dao.checkReference("R1", 1, Some(1)), dao.checkReference("R1", 1, Some(2)), dao.checkReference("R9", 1),
      dao.checkReference("R1", 4)))
    // Only a central that an equipment holds is an equipment: central 2 is, and central 1 and
    // various materiel 2 are not.
    assertEquals(Seq(true, false, false), Seq(dao.isEquipment("central", 2), dao.isEquipment("central", 1),
      dao.isEquipment("variousMateriel", 2)))
  }
}
