/*
 * Telecom type persistence over mat_types_telecoms on the generic materiel type DAO, reading rows
 * with TelecomType.parser; each method forwards to one base helper.
 */
package fr.aquasys.daeau.materiel.anorms.telecom

import javax.inject.Inject

import fr.aquasys.daeau.materiel.anorms.AnormMaterielTypeDao
import fr.aquasys.daeau.materiel.domain.model.telecom.TelecomType
import fr.aquasys.daeau.materiel.itf.telecom.TelecomTypeDao
import fr.aquasys.rabbitmq.util.LogUtil
import play.api.db.Database

class AnormTelecomTypeDao @Inject()(implicit logUtil: LogUtil, database: Database)
  extends AnormMaterielTypeDao[TelecomType]("mat_types_telecoms", TelecomType.parser) with TelecomTypeDao {

  /**
   * The two listings differ only in the withEquipmentTypes flag, which is true here and false in
   * getTelecomTypes.
   */
  override def getAllTelecomTypes(): Seq[TelecomType] = all(withEquipmentTypes = true)

  override def getTelecomTypes(): Seq[TelecomType] = all(withEquipmentTypes = false)

  override def getTelecomType(id: Int): Option[TelecomType] = find(id)

  override def deleteTelecomType(id: Int): Int = remove(id)

  override def updateTelecomType(telecomType: TelecomType, user: String): Int = modify(telecomType, user)

  /**
   * The acting user travels with the type, as in updateTelecomType.
   */
  override def createTelecomType(telecomType: TelecomType, user: String): (Int, Int) = insert(telecomType, user)
}
