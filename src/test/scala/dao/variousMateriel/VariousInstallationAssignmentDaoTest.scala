/*
 * Checks that the installation assignment DAO reads only the various-materiel situations of site
 * type 7, whether listed, fetched by id or looked up by site code.
 */
package dao.variousMateriel

import dao.itf.variousMateriel.assignment.VariousInstallationAssignmentDao
import fr.aquasys.daeau.materiel.TestDatabase._
import org.junit.Assert.assertEquals
import org.junit.Test

class VariousInstallationAssignmentDaoTest {
  @Test def findsInstallationAssignmentsOnly(): Unit = {
    reset("INSERT INTO mat_divers_situations (iddivers, codesite, typesite) VALUES (1, 10, 7), (2, 10, 3), (3, 11, 7)")
    val dao = instance(classOf[VariousInstallationAssignmentDao])
    assertEquals(Seq(1, 3), dao.getAll.map(_.idVarious))
    assertEquals((Some(10), None), (dao.get(1).map(_.siteCode), dao.get(2)))
    // Code 10 matches rows 1 and 2, but only row 1 has site type 7.
    assertEquals(Seq(1), dao.getInstallationAssignements(10).map(_.idVarious))
    assertEquals((Some(1), None), (dao.getInstallationAssignement(1, 10).map(_.idVarious), dao.getInstallationAssignement(3, 10)))
  }
}
