package fr.aquasys.daeau.materiel.anorms.powerSupply

import javax.inject.Inject

import fr.aquasys.daeau.materiel.anorms.AnormMaterielDao
import fr.aquasys.daeau.materiel.domain.Input.PowerSupplyInput
import fr.aquasys.daeau.materiel.domain.model.powerSupply.PowerSupply
import fr.aquasys.daeau.materiel.domain.output.PowerSupplyOutput
import fr.aquasys.daeau.materiel.itf.powerSupply.MaterielPowerSupplyDao
import fr.aquasys.rabbitmq.util.LogUtil
import play.api.db.Database

class AnormMaterielPowerSupplyDao @Inject()(implicit logUtil: LogUtil, database: Database)
  extends AnormMaterielDao[PowerSupply, PowerSupplyOutput]("mat_alimentations", "mat_types_alimentations", "idalimentation",
    PowerSupply.parser, PowerSupplyOutput.parser) with MaterielPowerSupplyDao {

  override def getAllPowerSupplies(withEquipment: Boolean): Seq[PowerSupplyOutput] = list(withEquipment, None)

  override def getAllPowerSupplies(contributorCode: Double, login: String, withEquipment: Boolean): Seq[PowerSupplyOutput] =
    list(withEquipment, Some(contributorCode))

  override def getPowerSupply(id: Int): Option[PowerSupply] = find(id)

  override def getPowerSuppliesWithTypes(idType: Int): Seq[PowerSupply] = withType(idType)

  override def createPowerSupply(c: PowerSupplyInput): (Int, Int) =
    insert(c.reference, c.administrator, c.powerSupplyType, c.creationDate, c.creator)

  override def updatePowerSupply(c: PowerSupply): Int =
    modify(c.id, c.reference, c.administrator, c.powerSupplyType, c.creationDate, c.creator)

  override def deletePowerSupply(id: Int): Int = remove(id)
}
