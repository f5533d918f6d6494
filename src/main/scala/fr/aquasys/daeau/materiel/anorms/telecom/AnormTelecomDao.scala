/*
 * Telecom persistence on the generic materiel DAO. It is set up with the mat_telecoms table, the
 * mat_types_telecoms type table, the idtelecom column, and parsers for the full Telecom and for
 * the list TelecomOutput. Every TelecomDao method here forwards to one base helper with no extra
 * logic.
 */
package fr.aquasys.daeau.materiel.anorms.telecom

import javax.inject.Inject

import fr.aquasys.daeau.materiel.anorms.AnormMaterielDao
import fr.aquasys.daeau.materiel.domain.Input.TelecomInput
import fr.aquasys.daeau.materiel.domain.model.telecom.Telecom
import fr.aquasys.daeau.materiel.domain.output.TelecomOutput
import fr.aquasys.daeau.materiel.itf.telecom.TelecomDao
import fr.aquasys.rabbitmq.util.LogUtil
import play.api.db.Database

class AnormTelecomDao @Inject()(implicit logUtil: LogUtil, database: Database)
  extends AnormMaterielDao[Telecom, TelecomOutput]("mat_telecoms", "mat_types_telecoms", "idtelecom",
    Telecom.parser, TelecomOutput.parser) with TelecomDao {

  override def getAll(withEquipment: Boolean): Seq[TelecomOutput] = list(withEquipment, None)

  override def getAll(contributorCode: Double, login: String, withEquipment: Boolean): Seq[TelecomOutput] =
    // The contributor code goes to list wrapped in Some, whereas the other overload passes None.
    list(withEquipment, Some(contributorCode))

  override def get(id: Int): Option[Telecom] = find(id)

  override def getTelecomsWithType(idType: Int): Seq[Telecom] = withType(idType)

  override def createTelecom(c: TelecomInput): (Int, Int) =
    // Fields go to insert with the date before the login, the reverse of their order in
    // TelecomInput.
    insert(c.reference, c.administrator, c.telecomType, c.updateDate, c.updateLogin)

  override def updateTelecom(c: Telecom): Int =
    modify(c.id, c.reference, c.administrator, c.telecomType, c.updateDate, c.updateLogin)

  override def deleteTelecom(id: Int): Int = remove(id)
}
